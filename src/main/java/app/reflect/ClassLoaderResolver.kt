/*
 * Turns a lookup request into a binary class name and loads that name through the held class
 * loader. A found class comes back wrapped in ReflectedClass, and null from ClassFinder comes back
 * as null.
 */
package app.reflect

import loading.ClassFinder
import lookup.ClassRequest
import naming.ClassId
import naming.FqName
import structure.ReflectedClass

class ClassLoaderResolver(
    @JvmField
    val classLoader: ClassLoader,
    @JvmField
    val kind: Int
) {
    fun resolveClass(request: ClassRequest): ReflectedClass? {
        val classId: ClassId = request.classId
        val packageFqName: FqName = classId.packageFqName
        val nestedName: String = classId.relativeClassName.asString()
        // Nested names are joined with '$', as in binary names: relative name Outer.Inner becomes
        // Outer$Inner.
        val className = nestedName.replace('.', '$')
        // A root package adds no prefix, so Outer.Inner there loads as Outer$Inner, while package
        // a.b gives a.b.Outer$Inner.
        val fqName = if (packageFqName.isRoot) className else packageFqName.asString() + "." + className
        val jClass = ClassFinder.findClass(fqName, classLoader)
        return jClass?.let { ReflectedClass(it) }
    }

    override fun toString(): String {
        // Only kind 1 has its own text; any other kind falls back to the default Any.toString.
        return when (kind) {
            1 -> "ServiceLoaderComponentLoader{classLoader=$classLoader}"
            else -> super.toString()
        }
    }
}

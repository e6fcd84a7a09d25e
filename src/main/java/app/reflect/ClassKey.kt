/*
 * Pairs a class with its metadata as a key; equals and hashCode look only at the class, so two
 * keys holding different ClassInfo for the same class count as equal.
 */
package app.reflect

import metadata.ClassInfo

class ClassKey(
    @JvmField
    val klass: Class<*>,
    @JvmField
    val classInfo: ClassInfo
) {
    val classFilePath: String
        get() {
            val n: String = klass.name
            // Builds a class file path from the binary name: a.b.Outer$Inner gives
            // a/b/Outer$Inner.class.
            return n.replace('.', '/') + ".class"
        }

    override fun equals(other: Any?): Boolean {
        return other is ClassKey && klass == other.klass
    }

    override fun hashCode(): Int {
        return klass.hashCode()
    }

    override fun toString(): String {
        return ClassKey::class.java.name + ": " + klass
    }
}

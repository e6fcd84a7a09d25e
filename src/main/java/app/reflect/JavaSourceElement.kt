/*
 * Wraps a Java structure element as a source element with no containing source file, and shows
 * that element in toString.
 */
package app.reflect

import source.SourceElement
import source.SourceFile
import structure.JavaElement

class JavaSourceElement(@JvmField val javaElement: JavaElement) : SourceElement {
    override val containingFile: SourceFile get() = SourceFile.NO_SOURCE_FILE
    override fun toString(): String = "${JavaSourceElement::class.java.name}: $javaElement"
}

/*
 * Wraps a reflected annotation as a source element whose containing file is always
 * SourceFile.NO_SOURCE_FILE.
 */
package app.reflect

import java.lang.annotation.Annotation
import source.SourceElement
import source.SourceFile

class AnnotationSource(
    @JvmField
    val annotation: Annotation,
) : SourceElement {
    override val containingFile: SourceFile
        get() = SourceFile.NO_SOURCE_FILE
}

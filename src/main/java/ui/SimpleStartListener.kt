package ui

import android.sax.StartElementListener
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.TextBlock
import com.evsanor.dravino.android.publications.books.drm.EncryptionManifest
import kotlin.jvm.internal.l0_2
import org.xml.sax.Attributes

/**
 * This class is responsible for dispatching 'start()' based on a provided kind.
 */
class SimpleStartListener(
    val target: Any,
    val kind: Int
) : StartElementListener {

    /**
     * kind picks the handler, and target must match that handler's cast or a ClassCastException is
     * thrown. Any kind other than 0, 1 or 2 goes to the text block loader.
     */
    override fun start(attrs: Attributes) {
        when (kind) {
            0 -> EncryptionManifest.captureUri(target as l0_2, attrs)
            1 -> Image.Loader.startImage(target as Image.Loader, attrs)
            2 -> IssueLayout.readIssueAttributes(target as IssueLayout, attrs)
            else -> TextBlock.Loader.startTextBlock(target as TextBlock.Loader, attrs)
        }
    }
}

package ui

import android.sax.StartElementListener
import com.evsanor.dravino.android.core.layout.Image
import org.xml.sax.Attributes

/**
 * This class is responsible for dispatching 'start()' based on a provided kind.
 */
class SimpleStartListener(
    val target: Any,
    val kind: Int
) : StartElementListener {

    /**
     * target must be an Image.Loader or a ClassCastException is thrown. Kind 1 (the image
     * loader) is the only kind built; the manifest, issue layout and text block loaders now set
     * their own start listeners.
     */
    override fun start(attrs: Attributes) {
        Image.Loader.startImage(target as Image.Loader, attrs)
    }
}

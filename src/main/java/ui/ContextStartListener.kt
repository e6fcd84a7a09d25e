package ui

import android.sax.StartElementListener
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.net.BaseUrlService
import com.evsanor.dravino.android.core.resources.ResourceUrl
import org.xml.sax.Attributes

/**
 * Dispatches 'start()' to the handler selected by [kind], passing the two captured values.
 */
class ContextStartListener(
    val kind: Int,
    val factory: Any?,
    val args: Any?
) : StartElementListener {

    /**
     * factory is the base-url service's current-service holder and args its services by name; a
     * mismatch throws ClassCastException. Kind 4 (the base-url service element) is the only kind
     * built; the other loaders now set their own start listeners.
     */
    override fun start(attrs: Attributes) {
        BaseUrlService.applyServiceAttributes(factory as NDWrapper<ResourceUrl>, args as Map<String, ResourceUrl>, attrs)
    }
}

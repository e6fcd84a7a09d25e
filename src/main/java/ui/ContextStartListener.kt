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
     * mismatch throws ClassCastException. It serves kind 4 (the base-url service element); the
     * other kinds' targets (encryption manifest, hotzone status, links, media references, bundles,
     * IAP products, license pages) are private lambdas of their loaders or exist nowhere, and the
     * constructor that took its reference first takes a type (kotlin.jvm.internal.l0_2) that no
     * library or the tree holds.
     */
    override fun start(attrs: Attributes) {
        BaseUrlService.applyServiceAttributes(factory as NDWrapper<ResourceUrl>, args as Map<String, ResourceUrl>, attrs)
    }
}

package ui

import android.sax.StartElementListener
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.Link
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.core.layout.pages.LoaderFromLicenseXml
import com.evsanor.dravino.android.core.net.BaseUrlService
import com.evsanor.dravino.android.core.net.BundleService
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.publications.books.drm.EncryptionManifest
import java.io.File
import java.util.Date
import java.util.LinkedList
import kotlin.jvm.internal.l0_2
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
     * ref is passed on as args, and kind moves from last to first position.
     */
    constructor(ref: l0_2, factory: Any?, kind: Int) : this(kind, factory, ref)

    /**
     * Each kind casts factory and args to fixed types, and a mismatch throws ClassCastException.
     * Kinds 2 and 6 pass args before factory. Any kind other than 0 to 7 goes to the page loader.
     */
    override fun start(attrs: Attributes) {
        when (kind) {
            0 -> EncryptionManifest.recordCompressionMethod(factory as EncryptionManifest, args as l0_2, attrs)
            1 -> HotzoneController.readStatusFromAttributes(factory as HotzoneController, args as NDWrapper, attrs)
            2 -> Link.Loader.readTypeAndTarget(args as l0_2, factory as l0_2, attrs)
            3 -> MediaContent.Loader.parseReference(factory as MediaContent.Loader, args as File, attrs)
            4 -> BaseUrlService.applyServiceAttributes(factory as NDWrapper, args as Map<*, *>, attrs)
            5 -> BundleService.collectBundleIds(factory as ArrayList<*>, args as l0_2, attrs)
            6 -> BundleService.addBundleItem(args as l0_2, factory as Service, attrs)
            7 -> IssueService.addProductIfAvailable(factory as Date, args as LinkedList<*>, attrs)
            else -> LoaderFromLicenseXml.addPage(factory as LoaderFromLicenseXml, args as IssueLayout, attrs)
        }
    }
}

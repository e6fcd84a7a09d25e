package com.evsanor.dravino.android.core.layout.expunges

import android.sax.StartElementListener

import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.BundleService

import java.util.ArrayList

import kotlin.jvm.internal.k0_2
import kotlin.jvm.internal.l0_2

import org.xml.sax.Attributes

// Forwards start-element events to one of two handlers, chosen by the constructor used
class StartElementDispatcher : StartElementListener {

    /**
     * 0 routes to LoaderFromLicenseXml.addExpunge; start() sends every other mode to
     * BundleService.createBundle.
     */
    @JvmField
    val mode: Int
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    @JvmField
    val fourth: Any?

    constructor(
        myLibraryItemExpunges: LoaderFromLicenseXml,
        ndWrapper: NDWrapper,
        myLibraryItem: MyLibraryItem,
        sortTypeExists: NDWrapper
    ) {
        mode = 0
        first = myLibraryItemExpunges
        second = ndWrapper
        third = myLibraryItem
        fourth = sortTypeExists
    }

    constructor(
        container: l0_2,
        name: Service,
        result: k0_2,
        bundles: ArrayList<*>
    ) {
        // Here third holds bundles and fourth holds result, and start() casts them with the same
        // mapping, so both must change together.
        mode = 1
        first = container
        second = name
        fourth = result
        third = bundles
    }

    /**
     * Each cast matches what the constructor for that mode stored.
     */
    override fun start(attributes: Attributes) {
        when (mode) {
            0 -> LoaderFromLicenseXml.addExpunge(
                first as LoaderFromLicenseXml,
                second as NDWrapper,
                third as MyLibraryItem,
                fourth as NDWrapper,
                attributes
            )
            else -> BundleService.createBundle(
                first as l0_2,
                second as Service,
                fourth as k0_2,
                third as ArrayList<String>,
                attributes
            )
        }
    }
}

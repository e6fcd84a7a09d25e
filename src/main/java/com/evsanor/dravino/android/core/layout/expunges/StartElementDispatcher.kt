package com.evsanor.dravino.android.core.layout.expunges

import android.sax.StartElementListener

import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

import org.xml.sax.Attributes

// Forwards start-element events to one of two handlers, chosen by the constructor used
class StartElementDispatcher : StartElementListener {

    /**
     * 0 routes to LoaderFromLicenseXml.addExpunge, the only mode it serves: mode 1's constructor
     * takes types (kotlin.jvm.internal.l0_2, k0_2) that no library or the tree holds, and its
     * target BundleService.createBundle exists nowhere (BundleService parses bundles in lambdas).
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
        ndWrapper: NDWrapper<*>,
        myLibraryItem: MyLibraryItem,
        sortTypeExists: NDWrapper<*>
    ) {
        mode = 0
        first = myLibraryItemExpunges
        second = ndWrapper
        third = myLibraryItem
        fourth = sortTypeExists
    }

    /**
     * Each cast matches what the constructor for that mode stored.
     */
    override fun start(attributes: Attributes) {
        LoaderFromLicenseXml.addExpunge(
            first as LoaderFromLicenseXml,
            second as NDWrapper<*>,
            third as MyLibraryItem,
            fourth as NDWrapper<*>,
            attributes
        )
    }
}

package com.evsanor.dravino.android.core.net

import android.sax.StartElementListener
import java.io.Serializable
import java.util.LinkedList
import kotlin.jvm.internal.l0_2
import org.xml.sax.Attributes

// Forwards a start-element event to the bundle parser or, for any other kind, to the issue parser.
class StartElementDispatcher(reqType: Int, val payload: Serializable) : StartElementListener {
    val kind: Int

    companion object {
        const val BUNDLE = 0
    }

    init {
        kind = reqType
    }

    /**
     * The payload type follows kind. BUNDLE must come with an l0_2 and any other kind with a
     * LinkedList, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun start(attributes: Attributes) {
        when (kind) {
            BUNDLE -> BundleService.addNewspaperBundleInfo(payload as l0_2, attributes)
            else -> IssueService.onBundleProductStart(payload as LinkedList<Any?>, attributes)
        }
    }
}

/*
 * Collects Page objects from the Page children of a SAX pages element and stores them through
 * PageDbAdapter when that element ends. The listeners are registered in init, so the list fills
 * only while the parser runs.
 */
package com.evsanor.dravino.android.core.layout.pages

import android.sax.Element

import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter

import java.util.ArrayList

class LoaderFromLicenseXml(issueLayout: IssueLayout?, uri: String?, pages: Element) {

    /**
     * Stays null until the first Page element, so pages is null and count is 0 when none appeared.
     */
    private var pageList: MutableList<Page>? = null

    val pages: List<Page>?
        get() = pageList

    val count: Int
        get() = pageList?.size ?: 0

    init {
        pages.setEndElementListener {
            // Nothing is inserted when no Page was seen.
            pageList?.let { PageDbAdapter.insert(it) }
        }

        pages.getChild(uri, "Page").setStartElementListener { attributes ->
            if (pageList == null)
                pageList = ArrayList()
            val pageImpl = Page()
            pageImpl.mIssueLayout = issueLayout
            // PageNumber must be present and numeric, or this throws.
            pageImpl.mNumber = attributes.getValue("PageNumber").toInt()
            pageImpl.mName = attributes.getValue("PageName")
            pageImpl.mSection = attributes.getValue("Section")
            pageImpl.mRect = LayoutRect.create("0 0 ${attributes.getValue("W")} ${attributes.getValue("H")}")
            val array = attributes.getValue("ZoomScales").split(",").toTypedArray()
            pageImpl.mZoomScales = IntArray(array.size)
            for (scale in array.indices) {
                pageImpl.mZoomScales[scale] = array[scale].toInt()
            }
            pageList?.add(pageImpl)
        }
    }

}

/*
 * Turns one featured document page into a layout Page whose number, name and section all come from
 * the page number.
 */
package com.evsanor.dravino.android.core.mylibrary.document

import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.Link
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

class DocumentPage(val data: FeaturedContentEntity.Document.Format.Page) : Page() {

    init {
        mNumber = data.pageNumber
        mName = data.pageNumber.toString()
        mSection = data.pageNumber.toString()
        mZoomScales = intArrayOf(50, 50)
        mRect = LayoutRect(0, 0, data.width, data.height)
        // Only "Hyperlink" elements become links, and area coordinates are truncated, so 10.7
        // becomes 10.
        mLinks = data.elements?.filter { it.type == "Hyperlink" }?.map {
            Link(it.type, it.url, it.areas.map {
                LayoutRect(it.x.toInt(), it.y.toInt(), it.width.toInt(), it.height.toInt())
            })
        }?.toList()
    }

}

/*
 * Rebuilds an issue layout's pages from the rows PageDbAdapter returns for its library item. Each
 * row becomes a Page whose size and zoom scales are parsed from column values.
 */
package com.evsanor.dravino.android.core.layout.pages

import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.layout.pages.trx.PageDbAdapter

import java.util.ArrayList

class LoaderFromDatabase(private val issueLayout: IssueLayout?) {

    /**
     * Computed on every read, so each access queries the database again and returns new Page
     * objects.
     */
    val pages: List<Page>
        get() {
            val pageList = ArrayList<Page>()
            // A null layout or a null cursor gives an empty list.
            if (issueLayout != null) {
                // use closes the cursor once the rows are read or a row throws.
                PageDbAdapter.getPages(issueLayout.myLibraryItem)?.use { cursor ->
                    val colPageNumber = cursor.getColumnIndex("page_number")
                    val colPageName = cursor.getColumnIndex("page_name")
                    val colSectionName = cursor.getColumnIndex("section_name")
                    val colWidth = cursor.getColumnIndex("width")
                    val colHeight = cursor.getColumnIndex("height")
                    val colZoomScales = cursor.getColumnIndex("zoom_scales")
                    while (cursor.moveToNext()) {
                        val pageImpl = Page()
                        pageImpl.mIssueLayout = issueLayout
                        pageImpl.mNumber = cursor.getInt(colPageNumber)
                        pageImpl.mName = cursor.getString(colPageName)
                        pageImpl.mSection = cursor.getString(colSectionName)
                        // A width of 800 and a height of 1200 give the rect text "0 0 800 1200".
                        pageImpl.mRect = LayoutRect.create(
                            "0 0 ${cursor.getInt(colWidth)} ${cursor.getInt(colHeight)}"
                        )
                        // Zoom scales are stored as comma-separated integers, so "1,2,4" becomes
                        // [1, 2, 4]; any piece that is not a plain integer makes toInt throw.
                        val array = cursor.getString(colZoomScales).split(",").toTypedArray()
                        pageImpl.mZoomScales = IntArray(array.size)
                        for (index in array.indices) {
                            pageImpl.mZoomScales[index] = array[index].toInt()
                        }
                        pageList.add(pageImpl)
                    }
                }
            }
            return pageList
        }
}

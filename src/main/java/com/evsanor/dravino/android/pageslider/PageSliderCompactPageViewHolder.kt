/*
 * A compact page-slider holder that shows a page's section label only when the label tells the
 * reader something the page number does not.
 */
package com.evsanor.dravino.android.pageslider

import android.view.View
import android.widget.TextView
import com.evsanor.dravino.android.core.layout.Page

internal class PageSliderCompactPageViewHolder(view: View?) : PageSliderPageViewHolder(view) {

    override fun setPageGroupName(page: Page?, textView: TextView) {
        // The label is removed from layout when there is no page or when the section equals the
        // page number as text, for example page 5 with section "5".
        if (page == null || "" + page.getNumber() == page.getSection()) {
            textView.visibility = View.GONE
        } else {
            setSectionName(page, textView)

            // RTL layouts use nextPage and others use prevPage. The label shows only if that
            // neighbour is in the same section, otherwise INVISIBLE keeps its space.
            val pseudoNextPage = if (page.layout.isRightToLeft) page.nextPage else page.prevPage
            textView.visibility = if (pseudoNextPage != null && pseudoNextPage.section == page.section) View.VISIBLE else View.INVISIBLE
        }
    }
}

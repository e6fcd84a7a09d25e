/*
 * View holder for the no-bookmarks placeholder: create inflates the no_bookmarks layout, flags it
 * with a placeholder tag and fixes its height from the parent, while bind and clean do nothing
 * because the layout shows no block data.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.reading.nativeflow.blocks.NoBookmarksBlock
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class NoBookmarksBlockViewHolder(itemView: View) : FlowItemViewHolder<NoBookmarksBlock>(itemView) {
    override fun bind(
        service: Service,
        model: NoBookmarksBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
    }

    override fun clean() = Unit

    companion object {
        fun create(parent: ViewGroup): NoBookmarksBlockViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.no_bookmarks, parent, false).apply {
                setTag(R.string.home_feed_show_placeholder, true)

                // These are the layout params that inflate generated from the parent, which is why
                // the parent is passed along with attachToRoot set to false.
                val params = layoutParams
                val actionBarHeight = resources.getDimension(R.dimen.toolbar_height) * 2
                val paddingBottom = resources.getDimensionPixelOffset(R.dimen.main_side_padding)
                val parentHeight = parent.measuredHeight - paddingBottom

                // The parent's measured height, minus the bottom padding and twice the toolbar
                // height, is halved: 2000 px with 40 px padding and a 150 px toolbar gives (1960 -
                // 300) / 2 = 830 px, and a parent that has not been measured yet reports 0.
                params.height = ((parentHeight - actionBarHeight) / 2).toInt()

                layoutParams = params
            }

            return NoBookmarksBlockViewHolder(view)
        }
    }
}

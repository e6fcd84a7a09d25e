/*
 * View holder for the empty-feed placeholder: create inflates the empty_feed layout, tags it as a
 * placeholder and sizes it from the parent's measured height, and bind does nothing because the
 * layout carries no per-item data.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.reading.nativeflow.blocks.EmptyFeedBlock
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class EmptyFeedViewHolder(itemView: View) : FlowItemViewHolder<EmptyFeedBlock>(itemView) {
    override fun bind(
        service: Service,
        model: EmptyFeedBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
    }

    override fun clean() = Unit

    companion object {
        fun create(parent: ViewGroup): EmptyFeedViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.empty_feed, parent, false).apply {
                // A tag stored under a resource-id key marks this view as a placeholder for any
                // code that reads that key.
                setTag(R.string.home_feed_show_placeholder, true)

                val params = layoutParams
                val actionBarHeight = resources.getDimension(R.dimen.toolbar_height) * 2
                val paddingBottom = resources.getDimensionPixelOffset(R.dimen.main_side_padding)
                val parentHeight = parent.measuredHeight - paddingBottom

                // Half of what remains after the bottom padding and two toolbar heights: with an
                // 1800 px parent, 32 px padding and a 168 px toolbar, (1768 - 336) / 2 = 716 px,
                // so this depends on the parent having been measured already.
                params.height = ((parentHeight - actionBarHeight) / 2).toInt()

                layoutParams = params
            }

            return EmptyFeedViewHolder(view)
        }
    }
}

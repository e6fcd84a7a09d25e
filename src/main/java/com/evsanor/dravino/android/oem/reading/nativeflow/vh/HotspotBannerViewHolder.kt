/*
 * View holder whose view is a HotspotBannerView: bind makes sure the item view holds a
 * HotspotBannerView child, adding one only if none is found, and never reads the block's data.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.hotzone.ui.HotspotBannerView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.HotspotBanner
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class HotspotBannerViewHolder(val itemView: View) : FlowItemViewHolder<HotspotBanner>(itemView) {
    override fun bind(
        service: Service,
        model: HotspotBanner,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // The cast requires the view passed to the constructor to be a ViewGroup, as create
        // assumes of HotspotBannerView.
        val group = itemView as ViewGroup
        // Only direct children are scanned, so repeated binds of a recycled holder add at most one
        // banner child.
        if ((0 until group.childCount).none { group.getChildAt(it) is HotspotBannerView }) {
            group.addView(HotspotBannerView(itemView.context))
        }
    }

    override fun clean() = Unit

    companion object {
        fun create(parent: ViewGroup): HotspotBannerViewHolder {
            return HotspotBannerViewHolder(
                HotspotBannerView(parent.context)
            )
        }
    }
}

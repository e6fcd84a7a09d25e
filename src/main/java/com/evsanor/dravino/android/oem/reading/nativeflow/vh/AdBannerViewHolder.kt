/*
 * View holder that shows an advertisement banner inside an AdWrapper container: create builds the
 * container, and bind fills it with a banner built from the block's ad item.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.blocks.AdBanner
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.view.AdWrapper
import pdfdownload.PdfDocumentController

class AdBannerViewHolder(
    val itemView: View,
    private val advertisementViewBuilder: AdvertisementFramework
) : FlowItemViewHolder<AdBanner>(itemView) {

    override fun bind(
        service: Service,
        model: AdBanner,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        (itemView as ViewGroup).removeAllViews()
        // The container is emptied just before this, so rebinding a recycled holder replaces the
        // previous banner instead of stacking a second one beside it.
        itemView.addView(advertisementViewBuilder.buildBanner(itemView.context, model.adItem))
    }

    /**
     * Nothing to release, since the next bind clears the container anyway.
     */
    override fun clean() = Unit

    companion object {
        /**
         * The holder's view is a fresh AdWrapper made from the parent's context, neither inflated
         * nor attached here.
         */
        fun create(parent: ViewGroup, advertisementViewBuilder: AdvertisementFramework): AdBannerViewHolder {
            return AdBannerViewHolder(
                AdWrapper(parent.context),
                advertisementViewBuilder
            )
        }
    }
}

/*
 * Binds a publication block to a PublicationsHomeView and keeps the view's saved recycler state
 * across recycling. onRecycled stores the view's recyclerState. The next bind reuses that state
 * only if the new data's hashCode equals the one recorded at the previous bind; otherwise it
 * clears it. Publications are converted to hub item views and passed with the thumbnail URL and
 * the All filter mode.
 */
package com.evsanor.dravino.android.home.view

import android.os.Parcelable

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.home.model.PublicationData
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.toHubItemViewPublications
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.PublicationBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

import pdfdownload.PdfDocumentController

class PublicationBlockViewHolder(itemView: PublicationsHomeView) : FlowItemViewHolder<PublicationBlock>(itemView) {
    /**
     * Set by onRecycled, and cleared by bind when the data has changed.
     */
    var state: Parcelable? = null
    /**
     * Starts at 0. On a first bind state is still null, so a chance match has no effect.
     */
    private var dataHash = 0

    val homeView: PublicationsHomeView
        get() = itemView as PublicationsHomeView

    /**
     * The saved state survives only if this runs before the holder is bound again.
     */
    fun onRecycled() {
        state = homeView.recyclerState
    }

    override fun bind(service: Service, model: PublicationBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        val homeView = itemView as PublicationsHomeView
        val data: PublicationData = model.data
        homeView.isSingleTitle = data.isSingleTitle
        homeView.idObject = data.filter
        val newDataHash = data.hashCode()
        // Example: a bind with hash 42, then a recycle saves state, and a rebind with hash 42
        // restores it. A rebind with hash 7 passes null and also drops the stored state.
        val state = if (dataHash == newDataHash) this.state else null
        if (state == null) {
            this.state = null
        }
        val publications: List<HubItemView.Publication> = data.getData().toHubItemViewPublications()
        val thumbnailUrl = data.thumbnailUrl
        // A missing thumbnail URL is passed on as an empty string.
        homeView.bind(publications, thumbnailUrl ?: "", state, NewspaperFilter.Mode.All)
        // The hash is recorded after binding, so the next comparison is made against this data.
        dataHash = newDataHash
    }

    override fun clean() {}
}

/*
 * Binds the row that asks for more article search results. Tapping the "load stories" text asks
 * the search view model, found through the adapter's weak reference, to search articles if needed.
 * The bound model and the other bind arguments are not used, and the holder keeps nothing that
 * needs cleaning.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.widget.TextView
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class LoadStoriesHolder constructor(
    view: View,
    private val adapter: SearchResultsArticlesAdapter,
) : FlowItemViewHolder<SearchResultsArticlesView.SearchLoadStoriesFlowBlock>(view) {

    override fun bind(
            service: Service,
            model: SearchResultsArticlesView.SearchLoadStoriesFlowBlock,
            listener: FlowListener,
            pdfController: PdfDocumentController?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: FlowMode
    ) {
        // The listener is set again on every bind. If the reference has been cleared or does not
        // hold a SearchViewModel, the tap does nothing.
        itemView.findViewById<TextView>(R.id.load_stories).setOnClickListener {
            (adapter.viewModelReference.get() as? SearchViewModel)?.searchArticlesIfNeeded()
        }
    }

    /**
     * Bind stores no state or subscriptions, so there is nothing to release.
     */
    override fun clean() = Unit

}

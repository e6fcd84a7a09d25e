/*
 * Binds the publications carousel row of the search results by observing the view model's
 * publications result. Each loaded result's newspapers become publication hub items. These are
 * submitted to the grid adapter already attached when it fits; otherwise the section view is
 * rebuilt with the saved scroll state.
 */
package com.evsanor.dravino.android.publications.adapter

import androidx.lifecycle.Observer
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

internal class PublicationsCarouselViewHolder(
    private val view: PublicationsSectionView,
    private val articlesAdapter: SearchResultsArticlesAdapter
) : FlowItemViewHolder<SearchResultsArticlesView.PublicationsCarouselFlowBlock>(view),
    Observer<Resource<PublicationsSearchResult>> {

    override fun clean() {
        articlesAdapter.viewModelReference.get()?.let { viewModel ->
            viewModel.publicationsSearchResult?.removeObserver(this)
        }
    }

    override fun bind(
        service: Service,
        model: SearchResultsArticlesView.PublicationsCarouselFlowBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // Unlike the other carousel holders, bind restores no scroll state here. That state is
        // only applied when onChanged rebuilds the carousel views.
        articlesAdapter.viewModelReference.get()?.let { viewModel ->
            articlesAdapter.lifecycleOwnerReference.get()?.let { lifecycleOwner ->
                viewModel.publicationsSearchResult.observe(lifecycleOwner, this)
            }
        }
    }

    override fun onChanged(result: Resource<PublicationsSearchResult>) {
        if (result is Resource.Loaded) {
            // A null at any level (data, newspapers or their data) gives an empty list, so every
            // loaded result still updates the carousel.
            val newspapers = result.data()?.newspapers?.data().orEmpty().map { newspaper ->
                HubItemView.Publication(HubItem.Newspaper(newspaper, true))
            }

            // Check if the existing adapter supports the result items type
            val existingAdapter = view.itemsRecycler.adapter
            // Without a view model the base URL falls back to an empty string. That value then
            // also takes part in the reuse check below.
            val baseUrl = articlesAdapter.viewModelReference.get()?.baseUrl ?: ""

            // Reuse needs both the matching adapter type and an equal base URL. A changed base URL
            // forces a full rebind even when a grid adapter is already attached.
            if (existingAdapter is PublicationGridAdapter && existingAdapter.baseUrl == baseUrl) {
                // Carousel items view is already prepared and all we need is to submit the list to adapter
                existingAdapter.submitList(newspapers)
            } else {
                // We need to build views for the new carousel items type
                val scrollState = articlesAdapter.viewModelReference.get()?.let { vm ->
                    vm.savedViewStates?.get("publicationsCarousel")
                }
                view.bind(
                    newspapers = newspapers,
                    baseUrl = baseUrl,
                    state = scrollState
                )
            }
        }
    }
}

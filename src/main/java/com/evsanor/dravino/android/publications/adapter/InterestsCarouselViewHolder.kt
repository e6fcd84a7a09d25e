/*
 * Binds the interests carousel row of the search results. On bind it subscribes to the view
 * model's interests search result and restores the carousel's saved scroll state. Each loaded
 * result is passed to the interests adapter. Both the view model and the lifecycle owner come from
 * the articles adapter's references. clean() must remove the subscription so that a recycled
 * holder stops receiving updates.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

internal class InterestsCarouselViewHolder(
    view: View,
    private val articlesAdapter: SearchResultsArticlesAdapter,
    private val recyclerView: RecyclerView,
    private val interestsAdapter: SearchResultsInterestsAdapter
) : FlowItemViewHolder<SearchResultsArticlesView.InterestsCarouselFlowBlock>(view),
    Observer<Resource<List<Interest>>> {

    /**
     * Only detaches the observer; unlike the books holder, it clears no subscription.
     */
    override fun clean() {
        articlesAdapter.viewModelReference.get()?.let { viewModel ->
            viewModel.interestsSearchResult?.removeObserver(this)
        }
    }

    override fun bind(
        service: Service,
        model: SearchResultsArticlesView.InterestsCarouselFlowBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        articlesAdapter.viewModelReference.get()?.let { viewModel ->
            articlesAdapter.lifecycleOwnerReference.get()?.let { lifecycleOwner ->
                viewModel.interestsSearchResult.observe(lifecycleOwner, this)
            }

            // The key has isShowingAllResults appended, so each of its values keeps its own saved
            // state entry. A missing entry restores null.
            recyclerView.layoutManager?.onRestoreInstanceState(
                viewModel.savedViewStates?.get("interestsCarousel" + articlesAdapter.isShowingAllResults)
            )

            // Skips the fallback reset below whenever the view model is available, even when no
            // lifecycle owner was found.
            return
        }

        // As a fallback, we need to reset the internal state to null
        recyclerView.layoutManager?.onRestoreInstanceState(null)
    }

    override fun onChanged(result: Resource<List<Interest>>) {
        if (result is Resource.Loaded) {
            // A loaded result can still carry null data. orEmpty() turns that into an empty list,
            // so the adapter is told to show no interests instead of being skipped.
            val interests = result.data().orEmpty()
            interestsAdapter.showInterests(interests)
        }
    }
}

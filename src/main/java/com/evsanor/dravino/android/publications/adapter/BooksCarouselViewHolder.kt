/*
 * Binds the books carousel row of the search results. On bind it subscribes to the view model's
 * books search result and restores the carousel's saved scroll state. Each loaded result becomes
 * single-book hub items that are submitted to the carousel adapter. Both the view model and the
 * lifecycle owner come from the articles adapter's references. clean() removes the subscription so
 * that a recycled holder stops receiving books.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

internal class BooksCarouselViewHolder(
    view: View,
    private val articlesAdapter: SearchResultsArticlesAdapter,
    private val recyclerView: RecyclerView,
    private val booksAdapter: BooksAdapter
) : FlowItemViewHolder<SearchResultsArticlesView.BooksCarouselFlowBlock>(view),
    Observer<Resource<List<Book>>> {

    /**
     * Besides detaching the observer, this also clears the articles adapter's books subscription,
     * which the interests and publications holders do not do.
     */
    override fun clean() {
        articlesAdapter.viewModelReference.get()?.let { viewModel ->
            viewModel.booksSearchResult?.removeObserver(this)
        }
        articlesAdapter.booksSubscription.clear()
    }

    override fun bind(
        service: Service,
        model: SearchResultsArticlesView.BooksCarouselFlowBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        articlesAdapter.viewModelReference.get()?.let { viewModel ->
            articlesAdapter.lifecycleOwnerReference.get()?.let { lifecycleOwner ->
                viewModel.booksSearchResult.observe(lifecycleOwner, this)
            }

            // The key has isShowingAllResults appended, so each of its values keeps its own saved
            // state entry. A missing entry restores null.
            recyclerView.layoutManager?.onRestoreInstanceState(
                viewModel.savedViewStates?.get("booksCarousel" + articlesAdapter.isShowingAllResults)
            )

            // Skips the fallback reset below whenever the view model is available, even when no
            // lifecycle owner was found and nothing was observed.
            return
        }

        // As a fallback, we need to reset the internal state to null
        recyclerView.layoutManager?.onRestoreInstanceState(null)
    }

    override fun onChanged(result: Resource<List<Book>>) {
        // Any result other than Resource.Loaded is ignored, and the carousel keeps its current
        // list.
        if (result is Resource.Loaded) {
            booksAdapter.submitList(result.data.map {
                HubItem.SingleBook(it)
            })
        }
    }
}

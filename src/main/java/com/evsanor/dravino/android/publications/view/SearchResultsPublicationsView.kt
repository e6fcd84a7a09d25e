/*
 * Shows the publications found by a SearchViewModel, inflating a layout that holds a RecyclerView
 * and a LoadingStatusView. bind picks a linear or grid layout and passes the view model straight
 * to SearchResultsPublicationsAdapter. It observes the publications status LiveData, which drives
 * the status view, and the result LiveData, which goes through bindResource. bindResource wraps
 * each newspaper as a Publication row and sets the adapter's next-page flag. Detaching removes
 * both observers and clears the disposables shared with the adapter.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchResultsPublicationsAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * The publications tab of the search results: the sorting row, then the titles found, one page at a time, with the
 * search status over them.
 */
class SearchResultsPublicationsView(context: Context) : FrameLayout(context) {

    /** Space kept free under the list for the footer buttons. */
    var bottomOffset = 0

    private val itemsRecycler: RecyclerView
    private val loadingStatusView: LoadingStatusView
    private val subscription = CompositeDisposable()
    private var viewModelReference = WeakReference<SearchViewModel?>(null)
    private var onClear: (() -> Unit)? = null

    init {
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // lookups below must come after it.
        LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)
        itemsRecycler = findViewById<RecyclerView>(R.id.search_results_publications_items_view)
        loadingStatusView = findViewById<LoadingStatusView>(R.id.search_results_publications_loading_status_view)
    }

    fun bind(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel, isLinearLayout: Boolean) {
        // Only onClear reads this weak reference; the adapter holds the view model it was given
        // directly.
        viewModelReference = WeakReference(viewModel)
        val thumbnailSize = Point(
            resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width),
            resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
        )
        val adapter = SearchResultsPublicationsAdapter(thumbnailSize, isLinearLayout, subscription, viewModel)
        itemsRecycler.layoutManager = if (isLinearLayout) {
            LinearLayoutManager(context)
        } else {
            GridLayoutManager(context, resources.getInteger(R.integer.publications_column_count))
        }
        itemsRecycler.clipToPadding = false
        // Only bottom padding is applied, so the list starts flush at the top, where its sorting
        // row sits.
        itemsRecycler.setPadding(0, 0, 0, bottomOffset)
        itemsRecycler.adapter = adapter

        val statusObserver = Observer<Resource<Boolean>> { status ->
            status.bind(loadingStatusView, resources.getString(R.string.searching))
        }
        // Each emission replaces the whole list through bindResource, including emissions whose
        // data is null.
        val resultObserver = Observer<Resource<PublicationsSearchResult>> { result ->
            bindResource(adapter, result)
        }
        viewModel.getPublicationsSearchStatus().observe(lifecycleOwner, statusObserver)
        viewModel.getPublicationsSearchResult().observe(lifecycleOwner, resultObserver)
        // The closure captures the same observer instances registered above, so removeObserver can
        // match them.
        onClear = {
            viewModelReference.get()?.getPublicationsSearchStatus()?.removeObserver(statusObserver)
            viewModelReference.get()?.getPublicationsSearchResult()?.removeObserver(resultObserver)
        }
    }

    /**
     * The sorting row heads the list only when something was found; a loaded page that can load no next page ends
     * the list without the loading cell.
     */
    private fun bindResource(adapter: SearchResultsPublicationsAdapter, result: Resource<PublicationsSearchResult>) {
        // A null result payload or a null newspapers field leads to an empty list and a false
        // next-page flag.
        val newspapers = result.data()?.newspapers
        val items = newspapers?.data().orEmpty().map { HubItemView.Publication(HubItem.Newspaper(it)) }
        // The flag is true only when the newspapers resource is present and says another page can
        // load.
        adapter.setHasNextPage(newspapers?.canLoadNextPage == true)
        // Three newspapers give four rows, with a new Sorting row at index 0. No newspapers give
        // an empty list, so no sorting row is shown.
        adapter.submitList(if (items.isEmpty()) emptyList() else listOf<HubItemView<*>>(HubItemView.Sorting()) + items)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onClear?.invoke()
        onClear = null
        // clear keeps the CompositeDisposable reusable, so a later bind can add to it again.
        subscription.clear()
    }
}

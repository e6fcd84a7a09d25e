/*
 * Shows the books found by a SearchViewModel in a RecyclerView, with a LoadingStatusView centred
 * over it. bind builds a BooksAdapter and picks a linear or grid layout. It then observes the
 * status and result LiveData: each result becomes HubItem.SingleBook rows, plus a trailing
 * HubItem.Loader while more pages can load. The view model is held only weakly. Detaching from the
 * window removes both observers and clears the adapter's disposables. topOffset and bottomOffset
 * must be set before bind, because bind is where they become padding.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.BooksAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * The books tab of the search results: the books found, one page at a time, with the search status over them.
 * Reaching the last half page asks the search for the next one; a tap opens the book's details.
 */
class SearchResultsBooksView(
    context: Context,
    private val openBookHelper: OpenBookHelper,
    private val booksRepository: BooksRepository
) : FrameLayout(context) {

    /** Space kept free above and under the list. */
    var topOffset = 0
    /**
     * Both offsets are read only in bind, so changing them after bind has no effect until bind
     * runs again.
     */
    var bottomOffset = 0

    private val itemsRecycler = RecyclerView(context)
    private val loadingStatusView = LoadingStatusView(context)
    private val subscription = CompositeDisposable()
    /**
     * The adapter callbacks and onClear reach the view model only through this reference, so once
     * the model is collected those calls do nothing.
     */
    private var viewModelReference = WeakReference<SearchViewModel?>(null)
    /**
     * Set by bind to remove exactly the observers it registered; null before bind and again after
     * detach.
     */
    private var onClear: (() -> Unit)? = null

    init {
        // The recycler is added first so that FrameLayout draws the status view on top of the
        // list.
        addView(itemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingStatusView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun bind(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel, isLinearLayout: Boolean) {
        viewModelReference = WeakReference(viewModel)
        val cellSize = Point(
            resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width),
            resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
        )
        val adapter = BooksAdapter(cellSize, isLinearLayout, object : BooksAdapter.BooksListener {
            override fun onBindItem(position: Int, itemCount: Int) {
                // With itemCount 20, binding position 11 calls loadMoreBooks but position 10 does
                // not, because 10 > 10 is false. Every later bind past the middle calls again, so
                // the view model gets repeated calls.
                if (position > itemCount / 2) viewModelReference.get()?.loadMoreBooks()
            }

            override fun onBookClicked(book: Book) {
                viewModelReference.get()?.onBookClicked(book, false)
            }
        }, subscription, openBookHelper, booksRepository)
        itemsRecycler.layoutManager = if (isLinearLayout) {
            LinearLayoutManager(context)
        } else {
            GridLayoutManager(context, resources.getInteger(R.integer.publications_column_count))
        }
        // With clipping off, rows scroll through the padded areas, while the first and last rows
        // still rest clear of the offsets.
        itemsRecycler.clipToPadding = false
        itemsRecycler.setPadding(0, topOffset, 0, bottomOffset)
        itemsRecycler.adapter = adapter

        val statusObserver = Observer<Resource<Boolean>> { status ->
            status.bind(loadingStatusView, resources.getString(R.string.searching))
        }
        val resultObserver = Observer<Resource<List<Book>>> { result ->
            val books: List<HubItem> = result.data().orEmpty().map { HubItem.SingleBook(it) }
            // A null or empty result with no next page submits an empty list; with canLoadNextPage
            // set, the Loader row is still appended.
            adapter.submitList(if (result.canLoadNextPage) books + HubItem.Loader else books)
        }
        viewModel.getBooksSearchStatus().observe(lifecycleOwner, statusObserver)
        viewModel.getBooksSearchResult().observe(lifecycleOwner, resultObserver)
        // The closure keeps the very observer instances passed to observe, so removeObserver can
        // match them.
        onClear = {
            viewModelReference.get()?.getBooksSearchStatus()?.removeObserver(statusObserver)
            viewModelReference.get()?.getBooksSearchResult()?.removeObserver(resultObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onClear?.invoke()
        onClear = null
        // clear rather than dispose leaves the CompositeDisposable usable if bind runs again
        // later.
        subscription.clear()
    }
}

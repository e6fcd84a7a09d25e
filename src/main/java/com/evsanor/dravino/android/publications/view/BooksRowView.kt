/*
 * Shows a horizontal row of books and signals once when the user scrolls near the end, so the
 * caller can load more. Every constructor calls initView, which injects the repository and helper,
 * sets the layout and spacing, and attaches the scroll listener. bind builds a BooksAdapter that
 * shares this view's CompositeDisposable, restores a saved scroll position and re-arms the end
 * signal. recyclerState gives the caller a position to save for a later bind, and clear disposes
 * the shared subscriptions.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.extenstions.getCellsUntilEnd
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.BooksAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BooksRowView : RecyclerView {
    interface Listener {
        fun onRecyclerViewAtTheEnd()
    }

    var idObject: Any? = null

    /**
     * Passed to every adapter that bind builds; once clear has disposed it, anything added later
     * is disposed as soon as it is added.
     */
    private val subscription = CompositeDisposable()
    /**
     * A latch: handleScroll sets it false after notifying, and only bind sets it true again.
     */
    private var canLoadMore = true
    var booksRowListener: Listener? = null

    /**
     * Filled by the inject call in initView; reading it before that throws.
     */
    @Inject
    lateinit var booksRepository: BooksRepository

    @Inject
    lateinit var openBookHelper: OpenBookHelper

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }


    /**
     * Both scroll-state changes and each scroll step run the check, and the canLoadMore latch
     * keeps the many calls from notifying more than once.
     */
    private fun addOnScrollListener() = addOnScrollListener(object : OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            handleScroll(recyclerView)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            handleScroll(recyclerView)
        }

    })

    private fun handleScroll(recyclerView: RecyclerView) {
        // For example, 3 cells left with the latch set fires the listener; a negative count never
        // fires.
        val cellsUntilEnd = recyclerView.getCellsUntilEnd()

        // Notify once when fewer than five cells remain before the end
        if (cellsUntilEnd in 0..4 && canLoadMore) {
            canLoadMore = false
            booksRowListener?.onRecyclerViewAtTheEnd()
        }
    }

    private fun initView() {
        // Injection must come before bind, which passes openBookHelper and booksRepository into
        // the adapter.
        PublicationsControllerComponent.component.inject(this)

        val adapterLayoutManager = LinearLayoutManager(context)
        adapterLayoutManager.orientation = HORIZONTAL
        layoutManager = adapterLayoutManager

        val outerSpacing = resources.getDimensionPixelOffset(R.dimen.books_edge_padding)
        val innerSpacing = resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)
        // Only horizontal edge padding is set here; vertical spacing is left to the layout.
        setPadding(outerSpacing, 0, outerSpacing, 0)
        clipToPadding = false
        addItemDecoration(HorizontalSpacesItemDecoration(innerSpacing))
        addOnScrollListener()
    }

    fun bind(
        thumbnailSize: Point,
        items: List<HubItem>,
        standout: Boolean,
        onBookClick: (Book) -> Unit,
        state: Parcelable?
    ) {
        // Each bind builds a new adapter, but all of them share the same subscription container.
        val booksAdapter = BooksAdapter(
            thumbnailSize,
            false,
            object : BooksAdapter.BooksListener {
                override fun onBookClicked(book: Book) {
                    onBookClick(book)
                }

                // Left empty, so binding a cell has no side effect here.
                override fun onBindItem(position: Int, itemCount: Int) {
                }
            },
            subscription,
            openBookHelper,
            booksRepository
        )

        booksAdapter.submitList(items)
        adapter = booksAdapter
        // Restored after the adapter is attached, so the saved scroll position applies to the new
        // items.
        layoutManager?.onRestoreInstanceState(state)
        // Re-armed for each new list, so reaching the end of the fresh content can notify again.
        canLoadMore = true
        setBackgroundColor(
            if (standout) {
                context.getColor(R.color.colorCarouselStandoutBackground)
            } else {
                Color.TRANSPARENT
            }
        )
    }

    /**
     * Takes a new snapshot from the layout manager on each read; it is null when there is no
     * layout manager.
     */
    val recyclerState: Parcelable?
        get() = layoutManager?.onSaveInstanceState()

    fun clear() {
        subscription.dispose()
    }
}

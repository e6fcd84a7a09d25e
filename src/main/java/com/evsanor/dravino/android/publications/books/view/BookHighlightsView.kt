/*
 * Shows a book's highlights as a vertical list, or a text message when there are none. bind builds
 * an adapter over the highlights and connects a swipe-to-delete callback through an
 * ItemTouchHelper. Each deletion passes the highlight to the caller, shrinks the adapter's list,
 * and then uses showEmptyView to switch to the message once nothing is left.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.SwipeToDeleteCallback
import com.evsanor.dravino.android.publications.books.adapter.BookHighlightsAdapter

class BookHighlightsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val highlightsRecyclerView: RecyclerView
    private val emptyHighlightsTextView: AppCompatTextView

    /**
     * The inflate call with this as the root returns this view, so the lookups search the children
     * just attached.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_book_highlights, this)
        highlightsRecyclerView = view.findViewById(R.id.highlights_recycler_view)
        emptyHighlightsTextView = view.findViewById(R.id.empty_highlights_text_view)
    }

    /**
     * Switches between the two views so only one is shown, and GONE removes the hidden one from
     * layout.
     */
    internal fun showEmptyView(show: Boolean) {
        if (show) {
            emptyHighlightsTextView.visibility = VISIBLE
            highlightsRecyclerView.visibility = GONE
        } else {
            emptyHighlightsTextView.visibility = GONE
            highlightsRecyclerView.visibility = VISIBLE
        }
    }

    /**
     * A call builds a fresh adapter, layout manager and touch helper every time, and they all use
     * the given highlight list.
     */
    fun bind(
        bookHighlights: BookHighlights,
        publicationSize: Int,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        onClick: (highlight: BookSingleHighlight) -> Unit,
        onDelete: (highlight: BookSingleHighlight) -> Unit,
    ) {
        val layoutManager = LinearLayoutManager(context)
        val adapter = BookHighlightsAdapter(
            bookHighlights.highlights,
            publicationSize,
            bookReaderLocationCalculator,
            onClick
        )

        val swipeToDeleteCallback = SwipeToDeleteCallback(context,
            iconRes = R.drawable.ic_delete,
            backgroundColorRes = R.color.book_reader_swipe_to_delete_background,
            listener = object : SwipeToDeleteCallback.Listener {
                // onDelete receives the highlight before removal, because once it is removed the
                // same position refers to the next highlight.
                override fun delete(position: Int) {
                    onDelete(adapter.items[position])
                    // The adapter gets a copy with one item removed, then is told which index
                    // went. For example, with four highlights a swipe on index 3 removes the last
                    // one and three remain. With a single highlight, a swipe at 0 leaves none and
                    // the empty message appears.
                    adapter.items.toMutableList().also {
                        it.removeAt(position)
                        adapter.items = it
                        adapter.notifyItemRemoved(position)
                        showEmptyView(it.isEmpty())
                    }
                }
            })
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)

        highlightsRecyclerView.apply {
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }
        // The touch helper only receives swipes once it is attached to this RecyclerView.
        itemTouchHelper.attachToRecyclerView(highlightsRecyclerView)

        // Decides the starting visibility from the given highlights, because later updates happen
        // only on deletion.
        showEmptyView(bookHighlights.highlights.isEmpty())
    }
}

/*
 * Shows a list of bookmarks in a RecyclerView, one BookmarkView per row. onCreateViewHolder builds
 * a bare BookmarkView inside a holder with no fields of its own. onBindViewHolder then passes that
 * row's bookmark, the shared publication size, the location calculator and the click callback into
 * the view.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.view.BookmarkView

/**
 * items is a var, but assigning a new list does not redraw anything by itself; the RecyclerView
 * only shows the change after the adapter is notified.
 */
internal class BookBookmarksAdapter(
        var items: List<BookSingleBookmark>,
        private val publicationSize: Int,
        private val bookReaderLocationCalculator: BookReaderLocationCalculator,
        private val onClick: (BookSingleBookmark) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder in this class always builds a BookmarkView;
        // any other item view here would throw ClassCastException.
        val view = (holder.itemView as BookmarkView)
        view.bind(
                singleBookmark = items[position],
                publicationSize = publicationSize,
                bookReaderLocationCalculator = bookReaderLocationCalculator,
                onClick = onClick
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(BookmarkView(parent.context).apply {
            /**
             * Each row takes the full parent width and wraps its own height.
             */
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}
    }
}

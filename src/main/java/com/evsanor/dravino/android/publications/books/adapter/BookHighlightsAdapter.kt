/*
 * Lists a book's highlights as HighlightView rows. Each bind passes the highlight together with
 * the shared publication size, location calculator and click callback, so the view can place the
 * highlight in the book and report taps back to the caller.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.view.HighlightView

/**
 * items is mutable, but nothing here notifies RecyclerView, so a caller that reassigns it must
 * call a notify method for the rows to refresh.
 */
internal class BookHighlightsAdapter(
        var items: List<BookSingleHighlight>,
        private val publicationSize: Int,
        private val bookReaderLocationCalculator: BookReaderLocationCalculator,
        private val onClick: (BookSingleHighlight) -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as HighlightView).bind(items[position], publicationSize, bookReaderLocationCalculator, onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = HighlightView(parent.context)
        // Full width and content height, so each row spans the list and grows with its text.
        view.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        return object : RecyclerView.ViewHolder(view) {}
    }
}

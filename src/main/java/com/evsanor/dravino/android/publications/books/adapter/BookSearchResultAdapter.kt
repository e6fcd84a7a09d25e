/*
 * Shows search hits as BookSearchEntityView rows. The row count and each row's data both come from
 * bookSearchResult, whose query and publication size go along with every entity, so hits and
 * context stay in step when the result is replaced. Clicks go to whichever listener is set at tap
 * time.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity
import com.evsanor.dravino.android.publications.books.model.BookSearchResult
import com.evsanor.dravino.android.publications.books.view.BookSearchEntityView
import io.flowpub.androidsdk.publication.Publication

class BookSearchResultAdapter(
        private val bookReaderLocationCalculator: BookReaderLocationCalculator

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as a default-constructed result. Assigning a new one does not notify RecyclerView by
     * itself.
     */
    var bookSearchResult: BookSearchResult = BookSearchResult()

    var publication : Publication? = null
    var listener: Listener? =  null

    override fun getItemCount(): Int {
        return bookSearchResult.result.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder.itemView as BookSearchEntityView).bind(bookSearchResult.result[position], publication, bookSearchResult.query, bookSearchResult.publicationSize, bookReaderLocationCalculator) {
            // listener is read on each click, so a listener set after binding still gets the
            // click, and a null listener drops it.
            listener?.onBookSearchEntityClicked(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = BookSearchEntityView(parent.context)
        view.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        return object : RecyclerView.ViewHolder(view) {}

    }

    interface Listener {
        fun onBookSearchEntityClicked(bookSearchEntity: BookSearchEntity)
    }

}

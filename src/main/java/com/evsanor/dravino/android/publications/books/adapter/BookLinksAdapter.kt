/*
 * Lists book links as BookLinkView rows. All data comes from the constructor and stays fixed for
 * the adapter's life. Each bind hands its view the link plus the same position list, current
 * location (which may be null), location calculator, publication size and click callback. A new
 * current location therefore needs a new adapter.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.view.BookLinkView
import io.flowpub.androidsdk.publication.Locator

class BookLinksAdapter(
        private val items: List<BookLink>,
        private val positions: List<Locator>,
        private val currentLocation: Locator?,
        private val bookReaderLocationCalculator: BookReaderLocationCalculator,
        private val publicationSize: Int,
        private val onClick: (BookLink) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds only because onCreateViewHolder always builds a BookLinkView.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as BookLinkView).bind(items[position], currentLocation, positions, bookReaderLocationCalculator, publicationSize, onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = BookLinkView(parent.context)
        view.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        return object : RecyclerView.ViewHolder(view) {}

    }


}

/*
 * Shows table-of-contents entries as a vertical list by passing all the row data and the click
 * callback to BookLinksAdapter.
 */
package com.evsanor.dravino.android.publications.books.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.adapter.BookLinksAdapter
import com.evsanor.dravino.android.publications.books.model.BookLink

import io.flowpub.androidsdk.publication.Locator

class BookTableOfContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    fun bind(
        bookLinks: List<BookLink>,
        positions: List<Locator>,
        currentLocation: Locator?,
        bookReaderLocationCalculator: BookReaderLocationCalculator,
        publicationSize: Int,
        onClick: (BookLink) -> Unit
    ) {
        // Each bind installs a new layout manager and a new adapter over the given lists instead
        // of updating the existing ones, so the current location is captured as it was at the time
        // of binding.
        layoutManager = LinearLayoutManager(context)
        adapter = BookLinksAdapter(
            bookLinks,
            positions,
            currentLocation,
            bookReaderLocationCalculator,
            publicationSize,
            onClick
        )
    }

}

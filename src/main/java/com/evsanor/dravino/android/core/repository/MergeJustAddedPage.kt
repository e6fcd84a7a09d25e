/*
 * Builds a new JustAdded list item by appending a newly fetched page's books to the books already
 * shown.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem.JustAdded

internal class MergeJustAddedPage(
    private val booksListItem: BooksListItem,
    private val filter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem {
    override fun invoke(pagedResult: BookPagedResult): BooksListItem {
        // Existing items stay first and new ones follow, so 12 shown plus 12 fetched yields 24.
        // The continuation token is taken from this page so the next load starts after it.
        return JustAdded(
            booksListItem.items + pagedResult.booksOrEmpty,
            continuationToken = pagedResult.continuationToken,
            filter = filter
        )
    }
}

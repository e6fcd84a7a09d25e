/*
 * Builds a new Featured list item by putting the books of a newly fetched page after the current
 * item's books.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem.Featured

internal class MergeFeaturedPage(
    private val booksListItem: BooksListItem,
    private val filter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem {
    override fun invoke(pagedResult: BookPagedResult): BooksListItem {
        // Only the items come from the old item. The token always comes from the latest page and
        // the filter from the constructor, so an earlier token is replaced, not kept.
        return Featured(
            booksListItem.items + pagedResult.booksOrEmpty,
            continuationToken = pagedResult.continuationToken,
            filter = filter
        )
    }
}

/*
 * Extends a MoreFromAuthor list item with the next fetched page. It keeps the same
 * bookContributor, adds the page's books after the existing ones, and stores the page's
 * continuation token.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem.MoreFromAuthor

internal class MergeMoreFromAuthorPage(
    private val booksListItem: BooksListItem,
    private val filter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem {
    override fun invoke(pagedResult: BookPagedResult): BooksListItem {
        // The cast throws ClassCastException if booksListItem is some other kind of item. The
        // filter comes from the constructor, not from the old item, so the two may differ.
        return MoreFromAuthor(
            bookContributor = (booksListItem as MoreFromAuthor).bookContributor,
            booksListItem.items + pagedResult.booksOrEmpty,
            continuationToken = pagedResult.continuationToken,
            filter = filter
        )
    }
}

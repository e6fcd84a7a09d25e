/*
 * Extends a MoreFromSeries list item with the next fetched page. It keeps its bookSeries, appends
 * the page's books after the existing ones and stores that page's continuation token.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem.MoreFromSeries

internal class MergeMoreFromSeriesPage(
    private val booksListItem: BooksListItem,
    private val filter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem {
    override fun invoke(pagedResult: BookPagedResult): BooksListItem {
        // The cast throws ClassCastException if booksListItem is not a MoreFromSeries. The filter
        // is replaced by the constructor's filter instead of being copied from the old item.
        return MoreFromSeries(
            bookSeries = (booksListItem as MoreFromSeries).bookSeries,
            booksListItem.items + pagedResult.booksOrEmpty,
            continuationToken = pagedResult.continuationToken,
            filter = filter
        )
    }
}

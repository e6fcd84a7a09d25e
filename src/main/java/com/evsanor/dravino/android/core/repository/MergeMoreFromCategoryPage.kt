/*
 * Extends a MoreFromCategory list item with the next fetched page. It keeps its bookCategory,
 * appends the page's books and stores the new continuation token for the following request.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem.MoreFromCategory

internal class MergeMoreFromCategoryPage(
    private val booksListItem: BooksListItem,
    private val filter: NewspaperFilter
) : (BookPagedResult) -> BooksListItem {
    override fun invoke(pagedResult: BookPagedResult): BooksListItem {
        // The cast throws ClassCastException unless booksListItem is a MoreFromCategory. For
        // example, 8 existing books and a 6-book page give 14, with the existing eight first.
        return MoreFromCategory(
            bookCategory = (booksListItem as MoreFromCategory).bookCategory,
            booksListItem.items + pagedResult.booksOrEmpty,
            continuationToken = pagedResult.continuationToken,
            filter = filter
        )
    }
}

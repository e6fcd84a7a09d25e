/*
 * Appends a fetched page of books to the earlier list, publishes the merged list on the view
 * model's books search result, and saves the page's continuation token for the next request.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import kotlin.jvm.internal.Lambda

private class BooksPageAppender(
    private val booksOriginal: List<Book>?,
    private val viewModel: SearchViewModel
) : Lambda<Unit>(1), Function1<BookPagedResult, Unit> {

    override fun invoke(newItems: BookPagedResult) {
        val books = mutableListOf<Book>()
        booksOriginal?.let {
            books.addAll(it)
        }

        books.addAll(newItems.booksOrEmpty)
        // A null continuation token means no further pages, so hasExtraItems is false. If the
        // search result holds null, nothing is published, but the token below is still stored.
        viewModel.booksSearchResult.value =
            viewModel.booksSearchResult.value?.toLoaded(
                data = books,
                hasExtraItems = newItems.continuationToken != null
            )

        viewModel.booksContinuationToken = newItems.continuationToken
    }
}

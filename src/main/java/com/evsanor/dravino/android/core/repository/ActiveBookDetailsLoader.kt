/*
 * Maps one active license to its full book details, fetched from the remote source by the
 * license's bookId, for use as an Rx mapping function.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookActiveLicense
import io.reactivex.SingleSource

internal class ActiveBookDetailsLoader(
    private val repository: DefaultBooksRepository,
) : (BookActiveLicense) -> SingleSource<Book> {

    override fun invoke(bookActiveSubscription: BookActiveLicense): SingleSource<Book> {
        // Any error from the remote lookup is replaced with ActiveBookFallback's default Book, so
        // callers receive a value instead of an error.
        return repository.booksRemoteDataSource
            .getBookDetails(bookActiveSubscription.bookId)
            .onErrorResumeNext(ActiveBookFallback::invoke)
    }

}

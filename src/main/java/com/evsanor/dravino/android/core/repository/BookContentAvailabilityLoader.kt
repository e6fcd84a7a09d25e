/*
 * Decides how a book's content can be reached. If the access status reports it available, that
 * status is wrapped as Available. Otherwise the book's purchase products are fetched by its prn,
 * and FreeProductSelector classifies them as Free, Paid or NoProducts.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookAccessStatus
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import io.reactivex.Single
import io.reactivex.SingleSource

internal class BookContentAvailabilityLoader(
    private val repository: DefaultBooksRepository,
    private val book: Book,
) : (BookAccessStatus) -> SingleSource<BookContentAvailability> {

    override fun invoke(
        bookAccessStatus: BookAccessStatus
    ): SingleSource<BookContentAvailability> {
        // Only an explicit true counts. A null or false flag falls through to the product lookup.
        if (bookAccessStatus.available == true) {
            return Single.just(BookContentAvailability.Available(bookAccessStatus))
        }
        return repository.purchaseRemoteDataSource
            .getBookPurchaseProducts(book.prn)
            .flatMap { FreeProductSelector(it) }
    }

}

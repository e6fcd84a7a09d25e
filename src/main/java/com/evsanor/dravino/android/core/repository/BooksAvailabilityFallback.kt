/*
 * Error handler that writes an error log through Timber and then substitutes an empty default
 * BookPagedResult, so callers receive a value instead of the error.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.Single
import io.reactivex.SingleSource
import timber.log.Timber
internal object BooksAvailabilityFallback : (Throwable) -> SingleSource<BookPagedResult> {

    override fun invoke(it: Throwable): SingleSource<BookPagedResult> {
        Timber.e("DefaultBooksRepository", it)
        return Single.just(BookPagedResult())
    }

}

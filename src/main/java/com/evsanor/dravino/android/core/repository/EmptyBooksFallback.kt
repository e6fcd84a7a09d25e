/*
 * Error handler that ignores the throwable and yields an empty book list, so a failed list load
 * looks the same as a load that found nothing.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.Single
import io.reactivex.SingleSource

internal object EmptyBooksFallback : (Throwable) -> SingleSource<List<Book>> {

    override fun invoke(it: Throwable): SingleSource<List<Book>> {
        return Single.just(emptyList())
    }

}

/*
 * Error handler that ignores the throwable and substitutes a default-constructed Book, used by
 * ActiveBookDetailsLoader when a details fetch fails.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.Single
import io.reactivex.SingleSource

internal object ActiveBookFallback : (Throwable) -> SingleSource<Book> {

    override fun invoke(it: Throwable): SingleSource<Book> {
        return Single.just(Book())
    }

}

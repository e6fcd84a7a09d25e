/*
 * Ignores its Unit input and fetches the given book with its content from the helper, so a
 * Unit-emitting step can flatMap into it.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.SingleSource

internal class OpenBookDisposableContentLookup(
    private val helper: OpenBookHelper,
    private val book: Book
) : (Unit) -> SingleSource<Book> {
    override fun invoke(itt: Unit) = helper.getBookWithContent(book)
}

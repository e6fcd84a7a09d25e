/*
 * Pairs the content-bearing book captured at construction with each licensee-with-message it
 * receives. The disposable license lookup uses it as its mapper.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book

internal class OpenBookDisposableContentPairMapper(
    private val bookWithContent: Book
) : (OpenBookHelper.LicenseeWithMessage) -> Pair<Book, OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(
        itt: OpenBookHelper.LicenseeWithMessage
    ) = bookWithContent to itt
}

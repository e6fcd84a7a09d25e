/*
 * Pairs the content-bearing book captured at construction with each licensee-with-message it
 * receives, so later chain steps get both.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book

internal class OpenBookContentPairMapper(
    private val bookWithContent: Book
) : (OpenBookHelper.LicenseeWithMessage) -> Pair<Book, OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(
        itt: OpenBookHelper.LicenseeWithMessage
    ) = bookWithContent to itt
}

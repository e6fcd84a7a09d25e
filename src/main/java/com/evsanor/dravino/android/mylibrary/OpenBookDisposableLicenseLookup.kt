/*
 * Gets or creates a license for the content-bearing book with the sample flag fixed to false. It
 * then keeps the book alongside the result so later steps can use both.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.SingleSource

internal class OpenBookDisposableLicenseLookup(
    private val helper: OpenBookHelper,
) : (Book) -> SingleSource<Pair<Book, OpenBookHelper.LicenseeWithMessage>> {
    override fun invoke(
        bookWithContent: Book
    ) = helper.getLicenseOrCreate(
        bookWithContent,
        false
    ).map(
        OpenBookDisposableContentPairMapper(
            bookWithContent
        )
    )
}

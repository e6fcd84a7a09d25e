/*
 * First flatMap step of the online open. It gets or creates a license for the content-bearing
 * book, passing isSample, and pairs the book with the result through OpenBookContentPairMapper for
 * the sample-drop and library-item steps.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.SingleSource

internal class OpenBookLicenseLookup(
    private val helper: OpenBookHelper,
    private val isSample: Boolean,
) : (Book) -> SingleSource<Pair<Book, OpenBookHelper.LicenseeWithMessage>> {
    override fun invoke(
        bookWithContent: Book
    ) = helper.getLicenseOrCreate(
        bookWithContent,
        isSample
    ).map(
        OpenBookContentPairMapper(
            bookWithContent
        )
    )
}

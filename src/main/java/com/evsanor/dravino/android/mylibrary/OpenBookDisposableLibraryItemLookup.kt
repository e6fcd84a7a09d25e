/*
 * Gets or creates the library item for a book and its license. It always passes false for the flag
 * that OpenBookLibraryItemLookup fills with isSample, then pairs the item with the original
 * licensee-with-message.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.SingleSource

internal class OpenBookDisposableLibraryItemLookup(
    private val helper: OpenBookHelper,
) : (Pair<Book, OpenBookHelper.LicenseeWithMessage>) -> SingleSource<Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>> {
    /**
     * Only the license goes to the helper, and the whole message is reattached afterwards so it
     * reaches the details.
     */
    override fun invoke(
        bookLicensee: Pair<Book, OpenBookHelper.LicenseeWithMessage>
    ) = helper.getMyLibraryBookItemOrCreate(
        bookLicensee.first,
        bookLicensee.second.license,
        false
    ).map(
        OpenBookDisposableLibraryItemPairMapper(
            bookLicensee.second
        )
    )
}

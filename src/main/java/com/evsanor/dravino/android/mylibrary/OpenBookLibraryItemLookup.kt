/*
 * Second flatMap step of the online open. It gets or creates the library item for the pair's book
 * and license, passing isSample through, then pairs the item with the licensee-with-message.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.SingleSource

internal class OpenBookLibraryItemLookup(
    private val helper: OpenBookHelper,
    private val isSample: Boolean
) : (Pair<Book, OpenBookHelper.LicenseeWithMessage>) -> SingleSource<Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>> {
    /**
     * Only the license goes to the helper. OpenBookLibraryItemPairMapper reattaches the full
     * message so OpenBookDetailsFromPair can put it in the details.
     */
    override fun invoke(
        bookLicensee: Pair<Book, OpenBookHelper.LicenseeWithMessage>
    ) = helper.getMyLibraryBookItemOrCreate(
        bookLicensee.first,
        bookLicensee.second.license,
        isSample
    ).map(
        OpenBookLibraryItemPairMapper(
            bookLicensee.second
        )
    )
}

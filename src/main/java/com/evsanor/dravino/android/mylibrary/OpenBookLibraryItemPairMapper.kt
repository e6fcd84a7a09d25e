/*
 * Pairs the library item emitted by the helper with the licensee-with-message captured at
 * construction, the shape that OpenBookDetailsFromPair turns into open-book details.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

internal class OpenBookLibraryItemPairMapper(
    private val licenseWithMessage: OpenBookHelper.LicenseeWithMessage
) : (MyLibraryBookItem) -> Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(
        libraryItem: MyLibraryBookItem
    ) = libraryItem to licenseWithMessage
}

/*
 * Pairs each library item it receives with the licensee-with-message captured at construction.
 * This restores the message after the disposable lookup, which passes only the license on.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

internal class OpenBookDisposableLibraryItemPairMapper(
    private val licenseWithMessage: OpenBookHelper.LicenseeWithMessage
) : (MyLibraryBookItem) -> Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(
        libraryItem: MyLibraryBookItem
    ) = libraryItem to licenseWithMessage
}

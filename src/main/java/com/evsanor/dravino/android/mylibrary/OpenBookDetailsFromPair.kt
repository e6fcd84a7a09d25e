/*
 * Turns a library-item and licensee-with-message pair into open-book details, first as the library
 * item and second as the message. This is the online chain's last mapping step.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

internal object OpenBookDetailsFromPair : (Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>) -> OpenBookHelper.OpenBookDetails {
    override fun invoke(
        bookLicensee: Pair<MyLibraryBookItem, OpenBookHelper.LicenseeWithMessage>
    ) = OpenBookHelper.OpenBookDetails(
        libraryItem = bookLicensee.first,
        message = bookLicensee.second
    )
}

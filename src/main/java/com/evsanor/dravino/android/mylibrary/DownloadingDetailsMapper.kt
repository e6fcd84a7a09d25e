/*
 * Builds the final OpenBookDetails for a library item by pairing it with a new LicenseeWithMessage
 * made from the license fixed at construction. No renew message is attached, so every item mapped
 * by one instance shares that license.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.LicenseeWithMessage
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.OpenBookDetails
import kotlin.jvm.functions.Function1

internal class DownloadingDetailsMapper(private val license: License) :
    Function1<MyLibraryBookItem, OpenBookDetails> {
    override fun invoke(bookItem: MyLibraryBookItem): OpenBookDetails {
        return OpenBookDetails(bookItem, LicenseeWithMessage(license))
    }
}

/*
 * Decides how opening continues after a license renewal reply, based on its status, and always
 * yields a LicenseeWithMessage or an error.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicenseStatus
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlin.jvm.functions.Function1

internal class OpenBookRenewLicenseMapper(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val myLibraryBookItem: MyLibraryBookItem
) : Function1<BookRenewLicense, SingleSource<OpenBookHelper.LicenseeWithMessage>> {

    /**
     * Any status other than the two below keeps the item's existing license and pairs it with the
     * renewal message. If the item has no license, the result is an error.
     */
    override fun invoke(licenseRenew: BookRenewLicense): SingleSource<OpenBookHelper.LicenseeWithMessage> = when (licenseRenew.status) {
        // A renewed license is rebuilt by the helper from the item, using the renewal's message.
        BookRenewLicenseStatus.RENEWED ->
            helper.createLicense(myLibraryBookItem, licenseRenew.message)
        // When a purchase is required, the book is bought again. A failed purchase goes through
        // OpenBookRenewErrorMapper, which marks the item and fails. A successful one continues to
        // open or download the book.
        BookRenewLicenseStatus.PURCHASE_REQUIRED ->
            helper.purchaseBook(book, false)
                .onErrorResumeNext(OpenBookRenewErrorMapper(myLibraryBookItem))
                .flatMap(OpenBookRenewPurchaseMapper(helper, myLibraryBookItem))
        else ->
            myLibraryBookItem.license?.let { Single.just(OpenBookHelper.LicenseeWithMessage(it, licenseRenew.message)) }
                ?: Single.error(
                Exception("Renew license - License can not be null.")
            )
    }
}

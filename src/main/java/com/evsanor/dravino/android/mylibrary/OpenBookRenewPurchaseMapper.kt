/*
 * After a renewal purchase completes, opens or downloads the book as a non-trial and reduces the
 * resulting details to a license. The Unit input carries no data and only signals that the
 * purchase finished.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.SingleSource
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class OpenBookRenewPurchaseMapper(
    private val helper: OpenBookHelper,
    private val myLibraryBookItem: MyLibraryBookItem
) : Function1<Unit, SingleSource<OpenBookHelper.LicenseeWithMessage>> {

    override fun invoke(it: Unit): SingleSource<OpenBookHelper.LicenseeWithMessage> = helper.openBookOrDownload(myLibraryBookItem.book, false)
        .map(OpenBookLicenseeMapper)
}

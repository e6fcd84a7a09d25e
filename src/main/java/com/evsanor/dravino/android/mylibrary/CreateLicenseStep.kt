/*
 * Asks the helper to create a license for the book. If that fails, it falls back to
 * RenewOnErrorHandler, which either renews the given item's license or re-emits the creation
 * error.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.LicenseeWithMessage
import io.reactivex.SingleSource
import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * item is nullable; when it is null the fallback has nothing to renew, so the creation error
 * reaches the subscriber unchanged.
 */
internal class CreateLicenseStep(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val isSample: Boolean,
    private val item: MyLibraryBookItem?,
) : Function1<Unit, SingleSource<out LicenseeWithMessage>> {
    override fun invoke(it: Unit): SingleSource<out LicenseeWithMessage> {
        // when creating the license fails, the error handler renews the existing item's license instead
        return helper.createLicense(book, isSample)
            .onErrorResumeNext { error: Throwable -> RenewOnErrorHandler(item, helper)(error) }
    }

}

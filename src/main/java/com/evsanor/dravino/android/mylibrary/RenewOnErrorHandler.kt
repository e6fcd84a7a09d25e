/*
 * Serves as the error fallback for license creation. If a library item is present, it switches to
 * renewing that item's license; otherwise it re-emits the original throwable as a failed Single.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.LicenseeWithMessage
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlin.jvm.functions.Function1

internal class RenewOnErrorHandler(
    private val item: MyLibraryBookItem?,
    private val helper: OpenBookHelper,
) : Function1<Throwable, SingleSource<out LicenseeWithMessage>> {

    override fun invoke(it: Throwable): SingleSource<out LicenseeWithMessage> {
        return item?.let { helper.renewLicense(it) } ?: Single.error(it)
    }
}

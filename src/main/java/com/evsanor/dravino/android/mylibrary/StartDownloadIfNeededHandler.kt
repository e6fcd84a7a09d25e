/*
 * Forwards a library item, with the stored license and sample flag, to the helper's
 * startDownloadingIfNeeded and returns that source as is. LicenseBookItemStep uses it after the
 * item lookup.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.OpenBookDetails
import io.reactivex.SingleSource
import kotlin.jvm.functions.Function1

internal class StartDownloadIfNeededHandler(
    private val helper: OpenBookHelper,
    private val license: License,
    private val sample: Boolean,
)
    : Function1<MyLibraryBookItem, SingleSource<out OpenBookDetails>>
{
    /**
     * The named arguments map the sample field onto the helper's isSample parameter.
     */
    override fun invoke(it: MyLibraryBookItem): SingleSource<out OpenBookDetails> {
        return helper.startDownloadingIfNeeded(
            myLibraryBookItem = it,
            license = license,
            isSample = sample
        )
    }
}

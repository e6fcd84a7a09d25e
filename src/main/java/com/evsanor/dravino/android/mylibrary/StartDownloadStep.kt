/*
 * Passes each library item, with the license and sample flag kept from construction, to the
 * helper's startDownloadingIfNeeded. BookItemStep uses it as the second stage, after the item has
 * been resolved.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.OpenBookDetails
import io.reactivex.SingleSource
import kotlin.jvm.functions.Function1

internal class StartDownloadStep(
    private val helper: OpenBookHelper,
    private val bookLicense: License,
    private val sample: Boolean,
) : Function1<MyLibraryBookItem, SingleSource<out OpenBookDetails>> {
    override fun invoke(it: MyLibraryBookItem): SingleSource<out OpenBookDetails> {
        return helper.startDownloadingIfNeeded(it, bookLicense, sample)
    }
}

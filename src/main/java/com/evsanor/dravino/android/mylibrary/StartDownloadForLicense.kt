/*
 * Hands each library item to the helper's startDownloadingIfNeeded, along with the license and
 * sample flag fixed at construction, and returns the helper's open-book details source unchanged.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.OpenBookDetails
import io.reactivex.SingleSource
import kotlin.jvm.functions.Function1

internal class StartDownloadForLicense(
    private val helper: OpenBookHelper,
    private val license: License,
    private val sample: Boolean
) :
    Function1<MyLibraryBookItem, SingleSource<out OpenBookDetails>> {

    /**
     * No work happens here; the helper decides whether a download actually starts.
     */
    override fun invoke(it: MyLibraryBookItem): SingleSource<out OpenBookDetails> {
        return helper.startDownloadingIfNeeded(it, license, sample )
    }


}

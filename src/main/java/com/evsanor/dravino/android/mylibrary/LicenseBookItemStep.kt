/*
 * Takes a License emitted upstream and uses it for both steps. It resolves the book's library item
 * under that license, then passes the item to StartDownloadIfNeededHandler to get the open-book
 * details.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.OpenBookDetails
import io.reactivex.SingleSource
import kotlin.jvm.functions.Function1

internal class LicenseBookItemStep(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val sample: Boolean
) :
    Function1<License, SingleSource<out OpenBookDetails>> {

    /**
     * The book and sample flag are fixed per instance, while the license can differ on each call.
     */
    override fun invoke(license: License): SingleSource<out OpenBookDetails> {
        // resolves the library item first, then starts its download if needed
        return helper.getMyLibraryBookItemOrCreate(book, license, sample)
            .flatMap { StartDownloadIfNeededHandler(helper, license, sample)(it) }
    }
}

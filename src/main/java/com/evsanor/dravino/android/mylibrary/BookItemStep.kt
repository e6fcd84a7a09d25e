/*
 * Chains two Rx steps for one fixed book, license and sample flag. It first fetches or creates the
 * library item, then hands that item to StartDownloadStep, which yields the open-book details.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.OpenBookDetails
import io.reactivex.SingleSource
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class BookItemStep(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val bookLicense: License,
    private val sample: Boolean
) : Function1<Unit, SingleSource<out OpenBookDetails>> {
    /**
     * The Unit argument carries no data; every input comes from the constructor.
     */
    override fun invoke(it: Unit): SingleSource<out OpenBookDetails> {
        // resolves the library item first, then starts its download if needed
        return helper.getMyLibraryBookItemOrCreate(book, bookLicense, sample)
            .flatMap { StartDownloadStep(helper, bookLicense, sample)(it) }


    }
}

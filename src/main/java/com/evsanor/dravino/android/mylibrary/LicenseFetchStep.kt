/*
 * Turns an emitted License into open-book details. The library item for the constructor's book and
 * sample flag is fetched or created under that license, then handed, with the same license, to
 * StartDownloadForLicense.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.OpenBookDetails
import io.reactivex.SingleSource
import kotlin.jvm.functions.Function1

internal class LicenseFetchStep(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val sample: Boolean,
) :
    Function1<License, SingleSource<out OpenBookDetails>> {

    /**
     * The license given to the download step is the same one used for the lookup, so both stages
     * stay on one license.
     */
    override fun invoke(license: License): SingleSource<out OpenBookDetails> {
        // resolves the library item first, then starts its download if needed
        return helper.getMyLibraryBookItemOrCreate(book, license, sample)
            .flatMap { StartDownloadForLicense(helper, license, sample)(it) }
    }
}

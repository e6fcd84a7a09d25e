/*
 * Renews the license of a known library item through the helper. Each renewal result is then
 * replaced, via RenewLicenseAdapter, by a LicenseeWithMessage built from the constructor's
 * license.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.LicenseeWithMessage
import io.reactivex.SingleSource
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class LicenseRenewStep(
    private val helper: OpenBookHelper,
    private val item: MyLibraryBookItem,
    private val license: License,
) : Function1<Unit, SingleSource<LicenseeWithMessage>> {

    override fun invoke(it: Unit): SingleSource<LicenseeWithMessage> {
        // Whatever renew message the helper emits is dropped by the adapter, so subscribers see
        // only the stored license.
        return helper.renewLicense(item)
            .map { RenewLicenseAdapter(license)(it) }
    }

}

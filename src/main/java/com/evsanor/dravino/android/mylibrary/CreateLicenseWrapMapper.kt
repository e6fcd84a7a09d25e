/*
 * Converts a License into a LicenseeWithMessage built from the license alone, with no renew
 * message passed; as an object, one stateless instance serves every caller.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.LicenseeWithMessage
import kotlin.jvm.functions.Function1

internal object CreateLicenseWrapMapper : Function1<License, LicenseeWithMessage> {
    override fun invoke(it: License): LicenseeWithMessage {
        return LicenseeWithMessage(it)
    }
}

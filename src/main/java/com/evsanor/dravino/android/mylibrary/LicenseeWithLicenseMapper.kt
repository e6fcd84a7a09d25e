/*
 * Replaces each incoming LicenseeWithMessage with a new one that holds only the license given at
 * construction; the input's own license and message are not used.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.LicenseeWithMessage
import kotlin.jvm.functions.Function1

internal class LicenseeWithLicenseMapper(private val license: License) :
    Function1<LicenseeWithMessage, LicenseeWithMessage> {
    override fun invoke(it: LicenseeWithMessage): LicenseeWithMessage {
        return LicenseeWithMessage(license =license)
    }
}

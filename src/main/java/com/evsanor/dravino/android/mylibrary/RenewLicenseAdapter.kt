/*
 * Ignores the incoming LicenseeWithMessage and returns a new one built from the stored license
 * alone, so any message the input carried is not kept.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.LicenseeWithMessage
import kotlin.jvm.functions.Function1

internal class RenewLicenseAdapter(
    private val license: License
) : Function1<LicenseeWithMessage, LicenseeWithMessage> {
    override fun invoke(it: LicenseeWithMessage): LicenseeWithMessage {
        return LicenseeWithMessage(license)
    }
}

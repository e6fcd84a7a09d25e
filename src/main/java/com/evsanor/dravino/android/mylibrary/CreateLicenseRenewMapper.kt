/*
 * Pairs each emitted License with the renew message fixed at construction, turning a License
 * stream into LicenseeWithMessage values.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicenseMessage
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.mylibrary.OpenBookHelper.LicenseeWithMessage
import kotlin.jvm.functions.Function1

/**
 * The message may be null and is passed through as is.
 */
internal class CreateLicenseRenewMapper(private val renewLicenseMessage: BookRenewLicenseMessage?) :
    Function1<License, LicenseeWithMessage> {
    override fun invoke(it: License): LicenseeWithMessage {
        return LicenseeWithMessage(it, renewLicenseMessage)
    }

}

/*
 * Builds a new LicenseeWithMessage from only the license inside open-book details, passing no
 * message along.
 */
package com.evsanor.dravino.android.mylibrary

import kotlin.jvm.functions.Function1

internal object OpenBookLicenseeMapper : Function1<OpenBookHelper.OpenBookDetails, OpenBookHelper.LicenseeWithMessage> {
    override fun invoke(it: OpenBookHelper.OpenBookDetails) =
            OpenBookHelper.LicenseeWithMessage(it.licenseWithMessage.license)
}

/*
 * Holds a license renewal reply parsed by Gson: a required status, plus a message and a renewed
 * license that may each be null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookRenewLicense(
    @SerializedName("status") val status: BookRenewLicenseStatus,
    @SerializedName("message") val message: BookRenewLicenseMessage?,
    @SerializedName("license") val license: BookActiveLicense?
)

/*
 * Carries a message as a resource id, a required default text and optional string arguments keyed
 * by name.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookRenewLicenseMessage(
    @SerializedName("resourceID") val id: String?,
    @SerializedName("resourceDefaultValue") val defaultValue: String,
    @SerializedName("resourceArg") val args: Map<String,String>?
)

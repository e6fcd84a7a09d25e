/*
 * Gson model of a content key, read from the encrypted_value field as a string.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class ContentKey(
        @SerializedName("encrypted_value")
        val encryptedValue: String
)

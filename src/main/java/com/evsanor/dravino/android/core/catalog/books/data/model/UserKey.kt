/*
 * Wraps the single string read from the JSON field "key_check".
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class UserKey(
    @SerializedName("key_check")
    val keyCheck: String
)

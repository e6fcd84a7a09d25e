/*
 * Gson-mapped location within a book, made of an href, a partial CFI string, absolute and relative
 * integer positions, a type string and a device name.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

data class BookPosition(
        @SerializedName("href")
        val href: String,
        @SerializedName("partialCfi")
        val partialCfi: String,
        @SerializedName("position")
        val position: Int,
        @SerializedName("relativePosition")
        val relativePosition: Int,
        @SerializedName("type")
        val type: String,
        @SerializedName("deviceName")
        val deviceName: String
)

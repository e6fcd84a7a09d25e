/*
 * Ties a BookPosition to a book id; unlike the bookmark models, its timestamp stays a raw string,
 * not a Date.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

data class BookReadingPosition(
        @SerializedName("bookId")
        val bookId: Int,
        @SerializedName("position")
        val position: BookPosition,
        @SerializedName("timestamp")
        val timestamp: String
)

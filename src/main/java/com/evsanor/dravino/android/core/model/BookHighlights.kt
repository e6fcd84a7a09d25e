/*
 * Gson-mapped holder of one book's highlights and an optional timestamp; being a plain class, not
 * a data class, it compares by reference.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

import java.util.Date

class BookHighlights(
        @SerializedName("bookId")
        val bookId: Int = 0,
        @SerializedName("highlights")
        val highlights: List<BookSingleHighlight> = listOf(),
        @SerializedName("timestamp")
        val timestamp: Date? = null
)

/*
 * Gson-mapped holder of one book's bookmarks and a timestamp; the defaults are book id 0, an empty
 * list and no timestamp.
 */
package com.evsanor.dravino.android.core.model

import com.google.gson.annotations.SerializedName

import java.util.Date

data class BookBookmarks(
        @SerializedName("bookId")
        val bookId: Int = 0,
        @SerializedName("bookmarks")
        val bookmarks: List<BookSingleBookmark> = listOf(),
        @SerializedName("timestamp")
        val timestamp: Date? = null
)

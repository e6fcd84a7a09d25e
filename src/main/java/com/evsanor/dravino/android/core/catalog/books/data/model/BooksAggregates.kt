/*
 * Holds category and language lists parsed from JSON; either list may be null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.Language

data class BooksAggregates(
    @SerializedName("categories") val categories: List<BookCategory>?,
    @SerializedName("language") val language: List<Language>?
)

/*
 * Wraps a list of per-category book groups with aggregates that default to null when a Kotlin
 * caller omits them.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BooksByCategoryWithAggregates(
    @SerializedName("booksByCategory") val booksByCategory: List<BooksByCategory>,
    @SerializedName("booksAggregates") val booksAggregates: BooksAggregates? = null
)

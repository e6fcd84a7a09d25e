/*
 * A Gson-mapped page of books; every field defaults to null when absent.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class BookPagedResult(
    @SerializedName(value = "items") val items: List<Book>? = null,
    @SerializedName(value = "meta") val meta: PagedResultMetadata? = null,
    @SerializedName(value = "continuationToken") val continuationToken: String? = null,
) {
    /**
     * Turns a missing items list into an empty one, so callers can iterate without checks.
     */
    val booksOrEmpty
        get() = items.orEmpty()
}

/*
 * One group of book search results. Every field is nullable, and continuationToken is the value
 * that BookSearchContinuationRequestBody carries to continue the search.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.books.data.model.Book

data class BookSearchGroupsResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("items")
    val items: List<Book>? = null,
    @SerializedName("continuationToken")
    val continuationToken: String? = null
)

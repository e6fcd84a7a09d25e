/*
 * Request body that continues a book search, pairing a continuation token with the page size
 * wanted.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchContinuationRequestBody(
    @SerializedName("continuationToken")
    val continuationToken: String,
    @SerializedName("size")
    val size: Int
)

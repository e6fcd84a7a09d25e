/*
 * Gson model for a search reply, pairing metadata with the list of result groups, both nullable.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchResponse(
    @SerializedName("meta") val meta: BookSearchMetaResponse? = null,
    @SerializedName("groups") val groups: List<BookSearchGroupsResponse>? = null,
)

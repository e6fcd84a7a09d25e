/*
 * Holds one language aggregate entry: its id and result count, plus the nested language details
 * that Gson reads from "data".
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesLanguageResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("data")
    val data: BookSearchAggregatesLanguageDataResponse
)

/*
 * Groups one aggregate entry: an integer id, an integer count, and the nested category object read
 * from the "data" key.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesCategoryResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("count")
    val count: Int,

    @SerializedName("data")
    val data: BookSearchAggregatesCategoryDataResponse
)

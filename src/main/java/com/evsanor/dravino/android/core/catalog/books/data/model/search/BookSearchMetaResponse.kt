/*
 * Gson model for search metadata: an overall total and aggregates, each nullable when absent.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchMetaResponse(
    @SerializedName("total") val total: Int? =null,
    @SerializedName("aggregates")val aggregates: BookSearchAggregatesResponse? =null
)

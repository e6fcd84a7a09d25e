/*
 * Holds the metadata that comes with a paged result: an optional total and optional search
 * aggregates, both null unless given.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchAggregatesResponse

data class PagedResultMetadata(
    @SerializedName("total")
    val total: Int? = null,

    @SerializedName("aggregates")
    val aggregates: BookSearchAggregatesResponse? = null
)

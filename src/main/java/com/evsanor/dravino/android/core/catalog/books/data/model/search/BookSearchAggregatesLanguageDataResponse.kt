/*
 * Holds the nested language details, the alpha2, code and name strings, that Gson reads for one
 * language aggregate entry.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesLanguageDataResponse(
    @SerializedName("alpha2")
    val alpha2: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String
)

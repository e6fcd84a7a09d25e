/*
 * Mirrors the category settings for languages, except that include holds strings instead of
 * integers and there is no parentId.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesLanguage(
    @SerializedName("include")
    val include: List<String>?,

    @SerializedName("sort")
    val sort: String,

    @SerializedName("expand")
    val expand: Boolean
)

/*
 * Describes category aggregate settings: an optional list of included integer ids, a sort string,
 * an expand flag, and a parentId that defaults to null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesCategory(
    @SerializedName("include")
    val include: List<Int>?,

    @SerializedName("sort")
    val sort: String,

    @SerializedName("expand")
    val expand: Boolean,

    @SerializedName("parentId")
    val parentId: Int? = null
)

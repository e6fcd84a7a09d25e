/*
 * Models a category with an id, slug and name, linked to its parent through the same type, so
 * parents can nest to any depth and a null parent ends the chain.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesCategoryDataResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("slug")
    val slug: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("parent")
    val parent: BookSearchAggregatesCategoryDataResponse? = null
)

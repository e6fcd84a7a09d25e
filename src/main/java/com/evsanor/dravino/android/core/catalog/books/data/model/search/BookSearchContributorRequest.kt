/*
 * Names one contributor for a book search request as a numeric id and a role string.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchContributorRequest(
    @SerializedName("id")
    val id: Int,
    @SerializedName("role")
    val role: String
)

/*
 * Builds the request body that asks the search for language and category aggregates, and both
 * parts default to null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

data class BookSearchAggregatesRequest(
    @SerializedName("language")
    val language: BookSearchAggregatesLanguage? = null,
    @SerializedName("category")
    val category: BookSearchAggregatesCategory? = null
) {

    companion object {
        /**
         * Fills both parts: each gets null first, then the given sort (default "alpha") and true,
         * and only category also receives categoryParentId.
         */
        fun create(
            sort: String = "alpha",
            categoryParentId: Int? = null
        ): BookSearchAggregatesRequest {
            val category = BookSearchAggregatesCategory(
                null,
                sort,
                true,
                categoryParentId
            )
            val language = BookSearchAggregatesLanguage(
                null,
                sort,
                true
            )
            return BookSearchAggregatesRequest(language, category)
        }
    }
}

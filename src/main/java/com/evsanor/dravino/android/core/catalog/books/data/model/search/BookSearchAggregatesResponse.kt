/*
 * Turns a search aggregates response into catalog domain lists. Each getter reads one nullable
 * list that Gson filled and maps its entries into BookCategory or Language objects, copying each
 * entry's count across.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory

data class BookSearchAggregatesResponse(
    @SerializedName("category")
    val category: List<BookSearchAggregatesCategoryResponse>? = null,
    @SerializedName("language")
    val language: List<BookSearchAggregatesLanguageResponse>? = null,
) {
    /**
     * Returns an empty list when category is null or empty. Otherwise it returns one BookCategory
     * per entry, in the same order, built from the nested id, name and slug plus the count.
     */
    fun getBookCategories(): List<BookCategory> =
        if (!category.isNullOrEmpty()) {
            // isNullOrEmpty's contract smart-casts category to non-null here, so map needs no null
            // check.
            category.map {
                BookCategory(
                    it.data.id,
                    it.data.name,
                    it.data.slug,
                    it.count
                )
            }
        } else {
            emptyList()
        }

    /**
     * Follows the same empty-or-map rule for language, building each Language from the nested name
     * and code plus the entry count.
     */
    fun getLanguages(): List<Language> =
        if (!language.isNullOrEmpty()) {
            language.map {
                Language(
                    it.data.name,
                    it.data.code,
                    it.count
                )
            }
        } else {
            emptyList()
        }
}

/*
 * Gson model for a book search request body, combining an optional text query with filters by
 * language, category, series, contributor, publisher, cover and flags, plus result size, grouping
 * and aggregates.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

import com.google.gson.annotations.SerializedName

/**
 * Only size is required; flag defaults to an empty list and so is sent as [], while null filters
 * are dropped under Gson's default settings.
 */
data class BookSearchRequestDto(
    @SerializedName("query") val query: String? = null,
    @SerializedName("language") val language: List<String>? = null,
    @SerializedName("category") val category: List<Int>? = null,
    @SerializedName("series") val series: List<Int>? = null,
    @SerializedName("contributor") val contributor: List<BookSearchContributorRequest>? = null,
    @SerializedName("hasCover") val hasCover: Boolean? = null,
    @SerializedName("size") val size: Int,
    @SerializedName("flag") val flag: List<BookSearchFlagDto> = emptyList(),
    @SerializedName("groupBy") val groupBy: String? = null,
    @SerializedName("aggregates") val aggregates: BookSearchAggregatesRequest? = null,
    @SerializedName("publisher") val publisher: List<Int>? = null
)

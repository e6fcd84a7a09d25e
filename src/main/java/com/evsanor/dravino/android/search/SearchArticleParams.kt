/*
 * Bundles search parameters with a page size and view type.
 */
package com.evsanor.dravino.android.search

data class SearchArticleParams(
    val params: SearchParams,
    val pageSize: Int,
    val viewType: String,
)

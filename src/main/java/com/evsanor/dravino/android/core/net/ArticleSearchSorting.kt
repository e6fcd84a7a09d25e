/*
 * Sort orders that ArticleSearchService maps to its SortOrder query value.
 */
package com.evsanor.dravino.android.core.net

enum class ArticleSearchSorting {
    Relevance,
    Date,
}

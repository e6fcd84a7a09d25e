/*
 * Gson serializes each of these constants by its lowercase name.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model.search

enum class BookSearchFlagDto {
    featured,
    newreleases,
    justadded
}

/*
 * Pairs a search query with its matching book entities and a publication size.
 */
package com.evsanor.dravino.android.publications.books.model

data class BookSearchResult(
    val query: String = "",
    val result: List<BookSearchEntity> = emptyList(),
    val publicationSize: Int = 0
)

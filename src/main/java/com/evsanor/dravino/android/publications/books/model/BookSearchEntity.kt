/*
 * Plain value holding one search result's id, href, text and positions.
 */
package com.evsanor.dravino.android.publications.books.model

data class BookSearchEntity(
    val id: String,
    val href: String,
    val bookLinkStartPosition: Int,
    val text: String,
    val searchQueryRelativePosition: Int,
)

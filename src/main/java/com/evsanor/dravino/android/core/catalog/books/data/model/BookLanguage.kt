/*
 * Holds one language's codes, names and its count of books.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

data class BookLanguage(
    val code: String,
    val alpha2: String,
    val name: String,
    val nativeName: String,
    val booksCount: Int,
)

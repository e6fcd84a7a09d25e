/*
 * Declares book events; order and read both take id, author and title.
 */
package com.evsanor.dravino.android.core.analytics

interface BooksAnalyticsTracker {
    fun PR_Book_Order(bookId: Int, bookAuthor: String, bookTitle: String)
    fun PR_Book_Read(bookId: Int, bookAuthor: String, bookTitle: String)
    fun PR_BookLimitMessage()
}

/*
 * Returns a paged result's booksOrEmpty list. The suspend modifier lets coroutine code call it,
 * although it does no suspending work.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult

internal suspend fun featuredBooks(result: BookPagedResult): List<Book> = result.booksOrEmpty

/*
 * Success callback that stores the category groups from an aggregates response in the local data
 * source, keyed by the page limit. Only the booksByCategory part is passed on.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates

internal class CategoryAggregatesCacheWriter(
    private val repository: DefaultBooksRepository,
    private val limit: Int,
) : (BooksByCategoryWithAggregates) -> Unit {

    override fun invoke(aggregates: BooksByCategoryWithAggregates) {
        repository.booksLocalDataSource.setBooksByCategory(
            limit,
            aggregates.booksByCategory,
        )
    }

}

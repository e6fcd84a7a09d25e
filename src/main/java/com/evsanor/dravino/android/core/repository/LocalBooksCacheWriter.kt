/*
 * Success callback that stores a fetched book page in the local data source under the limit,
 * continuation token and newspaper filter it was requested with, so CachedBooksFilter finds it on
 * a later lookup with the same keys.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult

internal class LocalBooksCacheWriter(
    private val repository: DefaultBooksRepository,
    private val limit: Int,
    private val continuationToken: String?,
    private val newspaperFilter: NewspaperFilter,
) : (BookPagedResult) -> Unit {

    override fun invoke(result: BookPagedResult) {
        repository.booksLocalDataSource.setBooks(
            limit,
            continuationToken,
            newspaperFilter,
            result,
        )
    }

}

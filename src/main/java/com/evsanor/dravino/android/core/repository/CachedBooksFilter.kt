/*
 * Cache-first loading for a paged book list. A cached page that has books is returned as is. An
 * empty one triggers the injected request with the same limit, continuation token and newspaper
 * filter. That request's successful result is then written back through LocalBooksCacheWriter
 * under those same keys.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CachedBooksFilter(
    private val request: (Int, String?, NewspaperFilter) -> Single<BookPagedResult>,
    private val limit: Int,
    private val continuationToken: String?,
    private val newspaperFilter: NewspaperFilter,
    private val repository: DefaultBooksRepository,
) : (BookPagedResult) -> SingleSource<BookPagedResult> {

    override fun invoke(cachedBookPagedResult: BookPagedResult): SingleSource<BookPagedResult> {
        return if (cachedBookPagedResult.booksOrEmpty.isNotEmpty()) {
            Single.just(cachedBookPagedResult)
        } else {
            // Errors from request are not caught here and reach the subscriber. Since doOnSuccess
            // runs only on success, a failure caches nothing and leaves the cache empty for the
            // next attempt.
            request(limit, continuationToken, newspaperFilter)
                .doOnSuccess(
                    LocalBooksCacheWriter(
                        repository = repository,
                        limit = limit,
                        continuationToken = continuationToken,
                        newspaperFilter = newspaperFilter,
                    )
                )
        }
    }

}

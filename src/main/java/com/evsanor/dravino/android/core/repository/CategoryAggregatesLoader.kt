/*
 * Cache-first loader for books grouped by category. A non-empty cached list is wrapped as
 * BooksByCategoryWithAggregates. An empty one leads to a remote search of size limit, grouped by
 * category and requesting aggregates. CategoryAggregatesCacheWriter then caches that search's
 * result.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchAggregatesRequest
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchRequestDto
import io.reactivex.Single
import io.reactivex.SingleSource

internal class CategoryAggregatesLoader(
    private val limit: Int,
    private val repository: DefaultBooksRepository,
) : (List<BooksByCategory>) -> SingleSource<BooksByCategoryWithAggregates> {

    override fun invoke(
        cachedBooks: List<BooksByCategory>
    ): SingleSource<BooksByCategoryWithAggregates> {
        return if (cachedBooks.isNotEmpty()) {
            // On the cache path the result is built from the cached list alone, so it carries only
            // what the single-argument constructor sets.
            Single.just(BooksByCategoryWithAggregates(cachedBooks))
        } else {
            // Only a successful response is cached. An error passes through to the subscriber and
            // the cache stays empty, so a later call goes to the network again.
            repository.booksRemoteDataSource
                .getBooksByCategory(
                    BookSearchRequestDto(
                        size = limit,
                        aggregates = BookSearchAggregatesRequest.create(),
                        groupBy = "category",
                    ),
                )
                .doOnSuccess(
                    CategoryAggregatesCacheWriter(
                        repository = repository,
                        limit = limit,
                    ),
                )
        }
    }

}

/*
 * Acts as a mapping step on a page of featured books. A page holding at least booksAmountNeeded
 * items is emitted unchanged. Otherwise the page is replaced by a request for that many recently
 * added books, shaped by the repository's appendRecentBooks; the featured items are not passed
 * along.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.Single

internal class LoadBooksForBannerSyncResult(
    private val booksAmountNeeded: Int,
    private val repository: DefaultBooksRepository,
) : (BookPagedResult) -> Single<BookPagedResult> {
    override fun invoke(featured: BookPagedResult): Single<BookPagedResult> {
        // A null item list counts as zero. For example, 3 featured books with 5 needed triggers a
        // fetch of 5 recent books.
        val featuredAmount = featured.items?.size ?: 0

        // Too few featured books: fall back to recently added ones
        if (featuredAmount < booksAmountNeeded) {
            return repository.getRecentlyAddedBooks(booksAmountNeeded)
                .map { recent ->
                    repository.appendRecentBooks(
                        booksAmountNeeded = booksAmountNeeded,
                        recentResult = recent
                    )
                }
        }

        return Single.just(featured)
    }

}

/*
 * Makes sure a banner gets enough books. If the recently added page holds fewer than
 * booksAmountNeeded, it fetches recently released books and passes them through
 * BannerBooksShortfallCheck.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.Single
import io.reactivex.SingleSource

internal class BannerBooksLoader(
    private val booksAmountNeeded: Int,
    private val repository: DefaultBooksRepository,
) : (BookPagedResult) -> SingleSource<BookPagedResult> {

    override fun invoke(recentlyAdded: BookPagedResult): SingleSource<BookPagedResult> {
        // Missing items count as 0. With 5 needed, a page of 3 triggers the fallback fetch, while
        // 5 or more is returned unchanged.
        return if (recentlyAdded.items?.size ?: 0 < booksAmountNeeded) {
            repository.getRecentlyReleasedBooks(booksAmountNeeded)
                .flatMap { BannerBooksShortfallCheck(booksAmountNeeded)(it) }
        } else {
            Single.just(recentlyAdded)
        }
    }

}

/*
 * Accepts a recently released page only when it holds at least booksAmountNeeded items. Otherwise
 * it yields an empty default BookPagedResult, so a short page is replaced entirely rather than
 * passed on.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.Single
import io.reactivex.SingleSource

internal class BannerBooksShortfallCheck(
    private val booksAmountNeeded: Int,
) : (BookPagedResult) -> SingleSource<BookPagedResult> {

    override fun invoke(recentlyReleased: BookPagedResult): SingleSource<BookPagedResult> {
        // ?: binds tighter than >=, so missing items count as zero before the comparison.
        return if (recentlyReleased.items?.size ?: 0 >= booksAmountNeeded) {
            Single.just(recentlyReleased)
        } else {
            // With 5 needed and 4 items, those 4 are dropped and the empty default page is
            // returned.
            Single.just(BookPagedResult())
        }
    }

}

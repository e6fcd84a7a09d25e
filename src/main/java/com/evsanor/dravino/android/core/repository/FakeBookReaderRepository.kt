/*
 * Stands in for BookReaderRepository without any storage or side effects: every method ignores its
 * arguments and returns a Single that emits a fixed value immediately. Reads report no saved
 * location, no highlights, no bookmarks and nothing bookmarked. Writes emit Unit or an empty
 * collection. The class keeps no state, so calls can come in any order, and a highlight or
 * bookmark that was added never appears in a later read.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.model.AddOrRemoveBookmarkResult
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import io.flowpub.androidsdk.publication.Locator
import io.reactivex.Single

class FakeBookReaderRepository : BookReaderRepository {
    override fun saveCurrentLocation(
        book: Book?,
        location: Locator,
    ): Single<Unit> {
        return Single.just(Unit)
    }

    override fun getCurrentLocation(book: Book?): Single<BookReadingLocation> {
        // Both location fields are null, so a caller receives no position to resume reading from.
        return Single.just(BookReadingLocation(null, null))
    }

    override fun addOrUpdateHighlight(
        book: Book?,
        bookSingleHighlight: BookSingleHighlight,
    ): Single<BookHighlights> {
        return Single.just(BookHighlights())
    }

    override fun removeHighlight(
        book: Book?,
        singleHighlight: BookSingleHighlight,
    ): Single<BookHighlights> {
        return Single.just(BookHighlights())
    }

    override fun getHighlights(book: Book?): Single<BookHighlights> {
        return Single.just(BookHighlights())
    }

    override fun isBookmarked(
        book: Book?,
        locations: List<Locator>,
    ): Single<Boolean> {
        return Single.just(false)
    }

    override fun addOrRemoveBookmark(
        book: Book?,
        locations: List<Locator>,
        titleLocator: Locator?,
        text: String,
    ): Single<AddOrRemoveBookmarkResult> {
        // Emits an empty bookmark set paired with false, the same value isBookmarked emits, so
        // add-or-remove and the bookmark check agree.
        return Single.just(AddOrRemoveBookmarkResult(BookBookmarks(), false))
    }

    override fun getBookmarks(book: Book?): Single<BookBookmarks> {
        return Single.just(BookBookmarks())
    }

    override fun removeBookmark(
        book: Book?,
        singleBookmark: BookSingleBookmark,
    ): Single<BookBookmarks> {
        return Single.just(BookBookmarks())
    }

    override fun putMyLibraryItem(bookId: Int?, isSample: Boolean): Single<Unit> {
        return Single.just(Unit)
    }
}

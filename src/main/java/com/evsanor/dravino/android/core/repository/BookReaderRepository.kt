/*
 * Declares the reader's persistence contract as RxJava Singles: saving and reading the last
 * reading location, adding, listing and removing highlights and bookmarks, and putting a book into
 * the user's library. Every book-scoped call takes a nullable Book.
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

interface BookReaderRepository {

    fun saveCurrentLocation(book: Book?, location: Locator): Single<Unit>
    fun getCurrentLocation(book: Book?): Single<BookReadingLocation>
    /**
     * Highlight changes emit a BookHighlights result rather than the single highlight that was
     * passed in.
     */
    fun addOrUpdateHighlight(book: Book?, bookSingleHighlight: BookSingleHighlight): Single<BookHighlights>
    fun getHighlights(book: Book?): Single<BookHighlights>
    fun removeHighlight(book: Book?, singleHighlight: BookSingleHighlight): Single<BookHighlights>
    fun getBookmarks(book: Book?): Single<BookBookmarks>
    /**
     * Takes a list of locators, so one check can cover more than one position.
     */
    fun isBookmarked(book: Book?, locations: List<Locator>): Single<Boolean>
    fun removeBookmark(book: Book?, singleBookmark: BookSingleBookmark): Single<BookBookmarks>
    /**
     * A single call either adds or removes a bookmark, and the result type reports which one
     * happened.
     */
    fun addOrRemoveBookmark(
        book: Book?,
        locations: List<Locator>,
        titleLocator: Locator?,
        text: String
    ): Single<AddOrRemoveBookmarkResult>

    fun putMyLibraryItem(bookId: Int?, isSample: Boolean): Single<Unit>
}

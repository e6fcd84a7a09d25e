/*
 * Keeps a book's bookmarks, highlights and reading position in step between a local store and a
 * remote service, and returns every result as an RxJava Single. Reads of bookmarks and highlights
 * fetch both sides together and keep whichever set has the later timestamp, copying it to the
 * stale side. Edits read the local set, build a new list, write it locally and then push the whole
 * set to the remote. Remote failures are logged and swallowed, so the edited set is still emitted.
 * Most methods return an empty result for a null book, while getCurrentLocation fails instead.
 */
package com.evsanor.dravino.android.core.repository

import android.os.Build
import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.datasource.BooksUserLocalDataSource
import com.evsanor.dravino.android.core.datasource.BooksUserRemoteDataSource
import com.evsanor.dravino.android.core.model.AddOrRemoveBookmarkResult
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookPosition
import com.evsanor.dravino.android.core.model.BookReadingPosition
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.model.BookSingleLocation
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource
import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import io.flowpub.androidsdk.publication.Location
import io.flowpub.androidsdk.publication.Locator
import io.reactivex.Single
import java.util.Date
import timber.log.Timber
/**
 * Of the three data sources, booksMyLibraryRemoteDataSource is used only by putMyLibraryItem; the
 * other two back every reader operation.
 */
class DefaultBookReaderRepository(
    private val localDataSource: BooksUserLocalDataSource,
    private val remoteDataSource: BooksUserRemoteDataSource,
    private val booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource,
) : BookReaderRepository {

    private companion object {
        /**
         * Log tag for the Timber errors in the sync and save paths.
         */
        private const val TAG = "BookReaderRepository"
    }

    override fun getBookmarks(book: Book?): Single<BookBookmarks> {

        // With no book, neither store is consulted and an empty set is emitted.
        if (book == null) {
            return Single.just(BookBookmarks())
        }

        val bookId = book.id

        // zip waits for both sources. A remote error becomes an empty Optional, so a network
        // failure falls back to the local set instead of failing the zip. Local errors still fail
        // the whole Single.
        return Single.zip(
            remoteDataSource
                .getBookmarks(bookId)
                .onErrorResumeNext {
                    Timber.tag(TAG).e(it)
                    Single.just(Optional.empty<BookBookmarks>())
                },
            localDataSource.getBookmarks(book)
        ) { remoteBookmarks, localBookmarks ->
            Pair(remoteBookmarks.value, localBookmarks)
        }
            .flatMap {

                // remoteBookmarks is null when the remote has no set or its fetch failed.
                val (remoteBookmarks, localBookmarks) = it

                // Timestamps are compared as epoch milliseconds, and a missing one counts as 0.
                // Example: remote 2000 and local 1500 takes the second branch, so the local set is
                // overwritten with the remote one.
                when {
                    remoteBookmarks == null -> {
                        // Remote bookmarks do not exist yet, return local
                        Single.just(localBookmarks)
                    }
                    (remoteBookmarks.timestamp?.time ?: 0L) > (localBookmarks.timestamp?.time ?: 0L) -> {
                        // Update local and return remote
                        localDataSource.updateBookmarks(book, remoteBookmarks)
                        // The value returned by updateBookmarks is not chained, so the remote set
                        // is emitted right away.
                        Single.just(remoteBookmarks)
                    }
                    (localBookmarks.timestamp?.time ?: 0L) > (remoteBookmarks.timestamp?.time ?: 0L) -> {
                        // Save local to remote and return local
                        remoteDataSource
                            .saveBookmarks(bookId, localBookmarks)
                            .onErrorResumeNext {
                                // A failed upload is logged and turned into Unit, so the local set
                                // is still emitted.
                                Timber.tag(TAG).e(it)
                                Single.just(Unit)
                            }
                            .flatMap { Single.just(localBookmarks) }
                    }
                    else -> {
                        // Equal timestamps, including both missing (0 vs 0), need no sync, so the
                        // local set is returned as it is.
                        Single.just(localBookmarks)
                    }
                }
            }
    }

    override fun isBookmarked(book: Book?, locations: List<Locator>): Single<Boolean> {

        if (book == null) {
            return Single.just(false)
        }

        // Only the local store is checked; the remote is not consulted.
        return localDataSource
            .getBookmarks(book)
            .map {
                // Without any bookmarks nothing can overlap.
                if (it.bookmarks.isEmpty()) {
                    false
                } else if (locations.size == 2) {
                    val bookmarks = it.bookmarks
                    val (_startLocation, _endLocation) = locations
                    val startPosition = _startLocation.locations?.position
                    val endPosition = _endLocation.locations?.position

                    // Without numeric positions the ranges can't be compared.
                    if (startPosition == null || endPosition == null) {
                        Timber.tag("TAG").e("Null position in location, nothing to check")
                        return@map false
                    }

                    // This is true when either endpoint lies inside a bookmark's inclusive
                    // position range. Example: view 10..12 and bookmark 11..15 gives true through
                    // end 12. View 10..20 and bookmark 12..13 gives false, because neither
                    // endpoint falls inside 12..13.
                    bookmarks.any { bookmark ->
                        startPosition in bookmark.startLocation.position..bookmark.endLocation.position
                            || endPosition in bookmark.startLocation.position..bookmark.endLocation.position
                    }
                } else {
                    // Any list size other than two yields false.
                    Timber.tag("TAG").e("We should have two locations - from and to")
                    false
                }
            }
    }

    override fun addOrRemoveBookmark(
        book: Book?,
        locations: List<Locator>,
        titleLocator: Locator?,
        text: String
    ): Single<AddOrRemoveBookmarkResult> {

        // With no book, an empty set is emitted and the flag reports that nothing was added.
        if (book == null) {
            return Single.just(AddOrRemoveBookmarkResult(BookBookmarks(), false))
        }

        val bookId = book.id

        return localDataSource
            .getBookmarks(book)
            .flatMap {

                // A mutable copy lets the add branch append in place.
                val bookmarks = it.bookmarks.toMutableList()

                // isBookmarked reads the local store again, and its answer decides whether this
                // call adds or removes.
                isBookmarked(book, locations)
                    .flatMap { bookmarked ->
                        var newBookmarks = if (bookmarked) {
                            // A missing locator or position defaults to 0 for the removal range.
                            val startPosition = locations.getOrNull(0)?.locations?.position ?: 0
                            val endPosition = locations.getOrNull(1)?.locations?.position ?: 0

                            // The filter uses the same endpoint-in-range test as isBookmarked, so
                            // every bookmark that made the range count as bookmarked is dropped.
                            bookmarks.filter { bookmark ->
                                !(startPosition in bookmark.startLocation.position..bookmark.endLocation.position
                                    || endPosition in bookmark.startLocation.position..bookmark.endLocation.position)
                            }
                        } else {
                            // locations[0] and locations[1] are indexed directly, so a list with
                            // fewer than two locators throws here and the Single errors.
                            bookmarks.apply {
                                // The title falls back to "Bookmark" when there is no title
                                // locator or it has no title. createdAt is the current time and
                                // pageLabel is left empty.
                                add(
                                    BookSingleBookmark(
                                        title = titleLocator?.title ?: "Bookmark",
                                        text = text,
                                        pageLabel = "",
                                        createdAt = Date(),
                                        startLocation = BookSingleLocation.fromLocator(locations[0]),
                                        endLocation = BookSingleLocation.fromLocator(locations[1])
                                    )
                                )
                            }
                        }

                        val result = BookBookmarks(bookId, newBookmarks)

                        // The local store is written before the remote save is attempted.
                        localDataSource.updateBookmarks(book, result)

                        remoteDataSource
                            .saveBookmarks(bookId, result)
                            .onErrorResumeNext {
                                Timber.tag(TAG).e(it)
                                Single.just(Unit)
                            }
                            .map {
                                // The flag is true when a bookmark was added and false when one
                                // was removed.
                                AddOrRemoveBookmarkResult(result, !bookmarked)
                            }
                    }
            }
    }

    override fun removeBookmark(book: Book?, singleBookmark: BookSingleBookmark): Single<BookBookmarks> {

        if (book == null) {
            return Single.just(BookBookmarks())
        }

        val bookId = book.id

        // Any entry equal to singleBookmark is removed; equality is decided by
        // BookSingleBookmark's equals.
        return localDataSource
            .getBookmarks(book)
            .flatMap { bookBookmarks ->
                val newBookmarks = bookBookmarks
                    .bookmarks
                    .filter { it != singleBookmark }
                val newResult = BookBookmarks(
                    bookId = bookId,
                    bookmarks = newBookmarks
                )

                // The local store is written first, and a remote failure below is only logged.
                localDataSource.updateBookmarks(book, newResult)

                remoteDataSource.saveBookmarks(bookId, newResult)
                    .onErrorResumeNext {
                        Timber.tag(TAG).e(it)
                        Single.just(Unit)
                    }
                    .map { newResult }
            }
    }

    override fun getHighlights(book: Book?): Single<BookHighlights> {

        if (book == null) {
            return Single.just(BookHighlights())
        }

        val bookId = book.id

        // This uses the same reconciliation as getBookmarks: the newer timestamp wins, a missing
        // timestamp counts as 0, and a remote failure falls back to local.
        return Single.zip(
            remoteDataSource
                .getHighlights(bookId)
                .onErrorResumeNext {
                    Timber.tag(TAG).e(it)
                    Single.just(Optional.empty<BookHighlights>())
                },
            localDataSource.getHighlights(book)
        ) { remoteHighlights, localHighlights ->
            Pair(remoteHighlights.value, localHighlights)
        }
            .flatMap {

                val (remoteHighlights, localHighlights) = it

                when {
                    remoteHighlights == null -> {
                        // Remote highlights do not exist yet, return local
                        Single.just(localHighlights)
                    }
                    (remoteHighlights.timestamp?.time ?: 0L) > (localHighlights.timestamp?.time ?: 0L) -> {
                        // Update local and return remote
                        localDataSource.updateHighlights(book, remoteHighlights)
                        Single.just(remoteHighlights)
                    }
                    (localHighlights.timestamp?.time ?: 0L) > (remoteHighlights.timestamp?.time ?: 0L) -> {
                        // Save local to remote and return local
                        remoteDataSource
                            .saveHighlights(bookId, localHighlights)
                            .onErrorResumeNext {
                                // A failed upload is logged so the local highlights still emit.
                                Timber.tag(TAG).e(it)
                                Single.just(Unit)
                            }
                            .flatMap { Single.just(localHighlights) }
                    }
                    else -> {
                        // Equal timestamps need no sync.
                        Single.just(localHighlights)
                    }
                }
            }
    }

    override fun addOrUpdateHighlight(
        book: Book?,
        bookSingleHighlight: BookSingleHighlight
    ): Single<BookHighlights> {

        if (book == null) {
            return Single.just(BookHighlights())
        }

        val bookId = book.id

        // This is an upsert keyed by highlight id.
        return localDataSource
            .getHighlights(book)
            .flatMap { bookHighlights ->
                val newHighlights = bookHighlights.highlights.toMutableList()

                // Only the first entry with a matching id is removed before the new one is
                // appended. An update therefore moves the highlight to the end: [a, b, c] with b
                // updated becomes [a, c, b'].
                bookHighlights
                    .highlights
                    .find { it.id == bookSingleHighlight.id }
                    ?.let { newHighlights.remove(it) }

                newHighlights.add(bookSingleHighlight)

                val newResult = BookHighlights(
                    bookId = bookId,
                    highlights = newHighlights
                )

                // Local first, then remote. The new set is emitted even if the remote save fails.
                localDataSource.updateHighlights(book, newResult)

                remoteDataSource.saveHighlights(bookId, newResult)
                    .onErrorResumeNext {
                        Timber.tag(TAG).e(it)
                        Single.just(Unit)
                    }
                    .map { newResult }
            }
    }

    override fun removeHighlight(book: Book?, singleHighlight: BookSingleHighlight): Single<BookHighlights> {

        if (book == null) {
            return Single.just(BookHighlights())
        }

        val bookId = book.id

        // Every highlight sharing the given id is dropped, whatever its other fields hold.
        return localDataSource
            .getHighlights(book)
            .flatMap { bookHighlights ->
                val newHighlights = bookHighlights
                    .highlights
                    .filter { it.id != singleHighlight.id }
                val newResult = BookHighlights(
                    bookId = bookId,
                    highlights = newHighlights
                )

                localDataSource.updateHighlights(book, newResult)

                remoteDataSource.saveHighlights(bookId, newResult)
                    .onErrorResumeNext {
                        Timber.tag(TAG).e(it)
                        Single.just(Unit)
                    }
                    .map { newResult }
            }
    }

    override fun getCurrentLocation(book: Book?): Single<BookReadingLocation> {

        if (book == null) {
            // Unlike the other readers, a null book produces an error rather than a default value.
            return Single.error(Exception("Get current location - Book can not be null."))
        }

        val bookId = book.id

        return Single.zip(
            remoteDataSource
                .getCurrentLocation(bookId)
                .onErrorReturn {
                    Timber.tag(TAG).e(it)
                    Optional.empty<BookReadingPosition>()
                },
            localDataSource.getCurrentLocation(book)
        ) { remoteLocation, localLocation ->

            val location = remoteLocation
                .value
                ?.let {
                    // The remote position is rebuilt as a Locator so the caller can compare it
                    // with the local one in the same form.
                    Locator(
                        it.position.href,
                        it.position.type,
                        locations = Location(
                            partialCfi = it.position.partialCfi,
                            position = it.position.position,
                            relativePosition = it.position.relativePosition
                        )
                    )
                }

            // Both positions are handed back for the caller to choose between. deviceName and
            // timestamp are empty strings when no remote position exists.
            BookReadingLocation(
                local = localLocation.value,
                remote = location,
                deviceName = remoteLocation.value?.position?.deviceName ?: "",
                timestamp = remoteLocation.value?.timestamp ?: ""
            )
        }
    }

    override fun saveCurrentLocation(book: Book?, location: Locator): Single<Unit> {

        // fromCallable runs the local save only on subscription, and it runs even when book is
        // null.
        return Single
            .fromCallable { localDataSource.saveCurrentLocation(book, location) }
            .flatMap {
                val bookId = book?.id
                val locations = location.locations
                // The remote save needs both a book id and locator locations. A missing position
                // or relative position is sent as 0, and deviceName is the device model from
                // Build.MODEL.
                val saveLocation: Single<Unit> = if (bookId != null && locations != null) {
                    remoteDataSource.saveCurrentLocation(
                        bookId = bookId,
                        bookPosition = BookPosition(
                            href = location.href,
                            partialCfi = locations.partialCfi.orEmpty(),
                            position = locations.position ?: 0,
                            relativePosition = locations.relativePosition ?: 0,
                            type = location.type.orEmpty(),
                            deviceName = Build.MODEL,
                        )
                    )
                } else {
                    // This error is swallowed just below, so the Single still emits Unit after the
                    // local save.
                    Single.error(Exception("Save current location - Book can not be null."))
                }
                saveLocation
                    .onErrorResumeNext {
                        Timber.tag(TAG).e(it)
                        Single.just(Unit)
                    }
            }
            .map { }
    }

    override fun putMyLibraryItem(bookId: Int?, isSample: Boolean): Single<Unit> {
        // Without an id this is a no-op that emits Unit.
        return if (bookId == null) {
            Single.just(Unit)
        } else {
            // A remote failure is logged, and Timber.e's Unit result becomes the emitted value.
            booksMyLibraryRemoteDataSource.putMyLibraryItem(bookId, isSample)
                .onErrorReturn {
                    Timber.e(it)
                }
        }
    }
}

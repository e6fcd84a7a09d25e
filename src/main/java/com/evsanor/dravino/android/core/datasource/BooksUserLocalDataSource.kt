/*
 * Stores a book's reading location, bookmarks and highlights as JSON strings through the book
 * database adapter, keyed by the book's cid. The getters return already-completed Singles, so the
 * query and parsing run at call time, not on subscription. The setters pass the JSON straight to
 * the adapter and return nothing. The reading location uses the injected Gson, while bookmarks and
 * highlights use the Serializer's book-user Gson.
 */
package com.evsanor.dravino.android.core.datasource

import com.google.gson.Gson
import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.trx.BookDbAdapter
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.utils.Serializer
import timber.log.Timber
import io.flowpub.androidsdk.publication.Locator
import io.reactivex.Single

/**
 * Local data source for book user data(location, bookmarks, highlights)
 */
class BooksUserLocalDataSource(
    private val gson: Gson,
    private val bookDbAdapter: BookDbAdapter,
){
    fun getBookmarks(book: Book): Single<BookBookmarks> {
        // A missing row gives an empty BookBookmarks, and so does stored JSON that Gson parses to
        // null. A malformed string throws right here, at call time, because nothing is caught.
        return bookDbAdapter.getBookmarks(book.cid)?.let { bookmarks ->
            Single.just(Serializer.getGsonBookUserContent().fromJson(bookmarks,
                BookBookmarks::class.java) ?: BookBookmarks())
        } ?: Single.just(BookBookmarks())
    }

    fun getCurrentLocation(book: com.evsanor.dravino.android.core.catalog.books.data.model.Book?): Single<Optional<Locator>> =
        try {
            // A null book does not skip the lookup: the query still runs, with a fallback key.
            val roLocation: String? = bookDbAdapter.getLocation(book?.cid ?: "")
            Timber.tag("BOOK").d("Read location $roLocation for ${book?.cid}")
            if(roLocation != null) {
                Single.just(Optional.of(gson.fromJson(roLocation, Locator::class.java)))
            } else Single.just(Optional.empty())
        } catch (ignored: Exception) {
            // Any exception from the query or from parsing the stored Locator is swallowed and
            // reported as no location.
            Single.just(Optional.empty())
        }

    fun getHighlights(book: Book): Single<BookHighlights> {
        return bookDbAdapter.getHighlights(book.cid)?.let { highlights ->
            Single.just(
                Serializer.getGsonBookUserContent().fromJson(
                    highlights,
                    BookHighlights::class.java
                ) ?: BookHighlights()
            )
        } ?: Single.just(BookHighlights())
    }

    fun saveCurrentLocation(book: com.evsanor.dravino.android.core.catalog.books.data.model.Book?, location: Locator) {
        // A null book writes nothing and only logs an error.
        book?.let {
            bookDbAdapter.updateLocation(it.cid, gson.toJson(location))
        } ?: Timber.tag("BOOK").e("Book is null cannot save location")
    }

    fun updateBookmarks(book: Book, bookBookmarks: BookBookmarks) {
        // This must use the same Gson that getBookmarks parses with, or saved bookmarks may not
        // read back.
        bookDbAdapter.updateBookmarks(book.cid,
            Serializer.getGsonBookUserContent().toJson(bookBookmarks, BookBookmarks::class.java)
        )
    }

    fun updateHighlights(book: Book, bookHighlights: BookHighlights) {
        bookDbAdapter.updateHighlights(book.cid,
            Serializer.getGsonBookUserContent().toJson(bookHighlights, BookHighlights::class.java))
    }
}

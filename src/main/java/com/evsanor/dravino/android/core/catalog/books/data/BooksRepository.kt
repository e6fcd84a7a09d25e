package com.evsanor.dravino.android.core.catalog.books.data

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.catalog.books.data.model.MyLibraryBookSingleItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem

import piano.PianoSubscription

import io.reactivex.g0

import flow.Flow2

/**
 * Contract for the books catalog: lookups, paging, search, licensing, purchase and My Library
 * operations.
 */
interface BooksRepository {

    /**
     * These are mutable state held on the repository itself; callers may read and replace them
     * directly.
     */
    var booksForBanner: List<Book>

    var featuredBooks: Resource<BookPagedResult>

    fun clear()

    fun createLicense(book: Book, isSample: Boolean): g0<License>

    fun deleteBookFromMyLibrary(myLibraryBookItem: MyLibraryBookItem): g0<Unit>

    fun getBookContentAvailability(book: Book?): g0<BookContentAvailability>

    fun getBookDetails(bookId: String): g0<Book>

    /**
     * Paged fetch where continuationToken may be null and limit is given on every call.
     */
    fun getBooks(
        newspaperFilter: NewspaperFilter,
        continuationToken: String?,
        limit: Int
    ): g0<BookPagedResult>

    fun getBooks(booksId: BooksId): g0<List<Book>>

    fun getBooksByCategory(limit: Int): g0<BooksByCategoryWithAggregates>

    fun getFeaturedBooks(): Flow2<PianoSubscription<List<Book>>>

    fun getMyLibraryBookSingleItems(): g0<List<MyLibraryBookSingleItem>>

    /**
     * Takes a nullable item, so callers need not check for null first, and answers synchronously.
     */
    fun isBookAvailable(myLibraryBookItem: MyLibraryBookItem?): Boolean

    fun isBooksAvailable(): g0<Boolean>

    fun loadBooksForBannerSync()

    /**
     * The result arrives through loadCompletion rather than as a return value.
     */
    fun loadFeatureBooksIfNeeded(limit: Int, loadCompletion: (Resource<BookPagedResult>) -> Unit)

    fun loadMoreBooks(booksListItem: BooksListItem, limit: Int): g0<BooksListItem>

    fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): g0<Unit>

    fun renewLicense(book: Book): g0<BookRenewLicense>

    /**
     * continuationToken defaults to null, so a plain search needs only query and limit.
     */
    fun searchBooks(query: String, limit: Int, continuationToken: String? = null): g0<BookPagedResult>

}

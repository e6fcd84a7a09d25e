/*
 * Declares the book catalog contract as an interface, so every behaviour here belongs to whichever
 * class implements it. Most calls return an RxJava Single. getFeaturedBooks returns a coroutine
 * Flow instead, loadFeatureBooksIfNeeded reports through a callback, and a few members return
 * directly. Two mutable properties expose state that callers and implementations both read and
 * replace.
 */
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


import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
interface BooksRepository {

    /**
     * Declared as a var with no wrapper, so any caller can swap the list directly, with no stream
     * or error signal.
     */
    var booksForBanner: List<Book>

    /**
     * Wrapped in Resource, the same type that loadFeatureBooksIfNeeded hands to its completion
     * callback.
     */
    var featuredBooks: Resource<BookPagedResult>

    fun clear()

    fun createLicense(book: Book, isSample: Boolean): Single<License>

    fun deleteBookFromMyLibrary(myLibraryBookItem: MyLibraryBookItem): Single<Unit>

    fun getBookContentAvailability(book: Book?): Single<BookContentAvailability>

    fun getBookDetails(bookId: String): Single<Book>

    /**
     * The continuation token is nullable, so this call can be made without one.
     */
    fun getBooks(
        newspaperFilter: NewspaperFilter,
        continuationToken: String?,
        limit: Int
    ): Single<BookPagedResult>

    /**
     * This overload is keyed by BooksId and returns a plain list with no paging.
     */
    fun getBooks(booksId: BooksId): Single<List<Book>>

    fun getBooksByCategory(limit: Int): Single<BooksByCategoryWithAggregates>

    /**
     * Emits kotlin Result values, so a failure can arrive as an item in the stream rather than by
     * ending it.
     */
    fun getFeaturedBooks(): Flow<Result<List<Book>>>

    fun getMyLibraryBookSingleItems(): Single<List<MyLibraryBookSingleItem>>

    /**
     * Synchronous and takes a nullable item, unlike the Single-based isBooksAvailable below.
     */
    fun isBookAvailable(myLibraryBookItem: MyLibraryBookItem?): Boolean

    fun isBooksAvailable(): Single<Boolean>

    fun loadBooksForBannerSync()

    /**
     * Delivers its outcome through the callback instead of a returned stream.
     */
    fun loadFeatureBooksIfNeeded(limit: Int, loadCompletion: (Resource<BookPagedResult>) -> Unit)

    fun loadMoreBooks(booksListItem: BooksListItem, limit: Int): Single<BooksListItem>

    fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): Single<Unit>

    fun renewLicense(book: Book): Single<BookRenewLicense>

    /**
     * The token defaults to null, so the first search call can leave it out.
     */
    fun searchBooks(query: String, limit: Int, continuationToken: String? = null): Single<BookPagedResult>

}

/*
 * Implements BooksRepository with fixed answers and no I/O. List, paged, search and library
 * queries emit empty results, and availability checks report false. Deletion succeeds with Unit.
 * Detail, license, content-availability and purchase calls fail with an "Not supported."
 * exception. The load and clear methods do nothing, so the two mutable properties keep their
 * initial values unless a caller assigns them.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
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
import kotlinx.coroutines.flow.flowOf

class FakeBooksRepository : BooksRepository {

    /**
     * Nothing in this class writes these two properties; they change only through outside
     * assignment.
     */
    override var booksForBanner = listOf<Book>()
    override var featuredBooks: Resource<BookPagedResult> = Resource.Uninitialized()

    override fun loadBooksForBannerSync() {}

    /**
     * The body is empty, so loadCompletion is never invoked and featuredBooks stays unchanged.
     */
    override fun loadFeatureBooksIfNeeded(limit: Int, loadCompletion: (Resource<BookPagedResult>) -> Unit) {}

    /**
     * Emits a single failed Result and then completes, so collectors get the error as a value
     * rather than a thrown exception.
     */
    override fun getFeaturedBooks(): Flow<Result<List<Book>>> = flowOf(
            Result.failure(
                    Exception("Not supported.")
            )
    )

    override fun getBooksByCategory(limit: Int) = Single.just(
            BooksByCategoryWithAggregates(listOf())
    )

    override fun getBooks(newspaperFilter: NewspaperFilter, continuationToken: String?, limit: Int) = Single.just(
            BookPagedResult()
    )

    override fun getBooks(booksId: BooksId) = Single.just(listOf<Book>())

    override fun searchBooks(query: String, limit: Int, continuationToken: String?) = Single.just(
            BookPagedResult()
    )

    /**
     * Ignores the passed item and limit and always answers with an empty Featured item built with
     * createEmptyFilter.
     */
    override fun loadMoreBooks(booksListItem: BooksListItem, limit: Int): Single<BooksListItem> = Single.just(
            BooksListItem.Featured(listOf(), "", createEmptyFilter())
    )

    override fun isBooksAvailable() = Single.just(false)

    /**
     * The error is delivered to the subscriber's onError when the Single is subscribed, not thrown
     * from this call.
     */
    override fun getBookDetails(bookId: String) = Single.error<Book>(Exception("Not supported."))

    override fun createLicense(
        book: Book,
        isSample: Boolean
    ): Single<License> = Single.error(Exception("Not supported."))

    override fun renewLicense(book: Book): Single<BookRenewLicense> = Single.error(Exception("Not supported."))

    /**
     * Reports success without touching any state.
     */
    override fun deleteBookFromMyLibrary(myLibraryBookItem: MyLibraryBookItem) = Single.just(Unit)

    override fun getMyLibraryBookSingleItems(): Single<List<MyLibraryBookSingleItem>> = Single.just(listOf())

    override fun getBookContentAvailability(book: Book?): Single<BookContentAvailability> =
        Single.error(Exception("Not supported."))

    override fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): Single<Unit> =
        Single.error(Exception("Not supported."))

    /**
     * Answers synchronously, unlike the Single-based checks above.
     */
    override fun isBookAvailable(myLibraryBookItem: MyLibraryBookItem?): Boolean= false

    override fun clear() {}
}

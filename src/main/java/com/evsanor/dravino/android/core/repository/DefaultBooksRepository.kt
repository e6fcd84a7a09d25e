/*
 * Serves book catalog data by combining remote sources, a local page cache, license and purchase
 * services, and the user's library. Listing calls first load the user's active purchased books
 * once, copying any missing ones into the library catalog. They then read the local cache and pass
 * the cached page with a remote fallback request to CachedBooksFilter. Featured books, the banner
 * list, the availability flag and the active books are kept in memory between calls. clear()
 * resets the first three and disposes pending work, so loadFeatureBooksIfNeeded can run again.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksLocalDataSource
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookAccessStatus
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPurchaseProduct
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicense
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksByCategoryWithAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksId
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.catalog.books.data.model.MyLibraryBookSingleItem
import com.evsanor.dravino.android.core.catalog.books.data.model.search.BookSearchFlagDto
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.extensions.mapResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import kotlinx.coroutines.flow.Flow

/**
 * Three data sources are internal rather than private, so helper classes in this module such as
 * CachedBooksFilter and BookContentAvailabilityLoader can use them.
 */
class DefaultBooksRepository(
    internal val booksRemoteDataSource: BooksRemoteDataSource,
    internal val booksLocalDataSource: BooksLocalDataSource,
    private val licenseRemoteDataSource: LicenseRemoteDataSource,
    internal val purchaseRemoteDataSource: PurchaseRemoteDataSource,
    private val booksMyLibraryRemoteDataSource: BooksMyLibraryRemoteDataSource
) : BooksRepository {
    companion object {
        private const val TAG = "DefaultBooksRepository"
    }

    /**
     * Moves from Uninitialized to Loading to Loaded or Error in loadFeatureBooksIfNeeded; only
     * clear() puts it back to Uninitialized.
     */
    override var featuredBooks: Resource<BookPagedResult> = Resource.Uninitialized()
    /**
     * Null means the active books have not been fetched yet. Once set, clear() does not reset it,
     * so it lasts as long as this instance.
     */
    private var activeBooks: List<Book>? = null
    /**
     * Memoized answer of isBooksAvailable; once Loaded, no further network check is made until
     * clear().
     */
    private var booksAvailable: Resource<Boolean> = Resource.Uninitialized()
    /**
     * Holds the featured-books subscription so clear() can dispose it. clear() leaves the
     * container usable for later additions.
     */
    private val compositeDisposable = CompositeDisposable()
    override var booksForBanner: List<Book> = emptyList()

    /**
     * Returns the memoized list when present; otherwise fetches every active book product, then
     * loads details for each license one at a time in list order. An error in any detail request
     * fails the whole Single.
     */
    private fun getActiveBooks(): Single<List<Book>> {
        activeBooks?.let { return Single.just(it) }

        return purchaseRemoteDataSource.getActiveBookProducts()
            .flatMapObservable { Observable.fromIterable(it) }
            .concatMapSingle { license -> booksRemoteDataSource.getBookDetails(license.bookId.toString()) }
            .toList()
            .doOnSuccess { books ->
                this.activeBooks = books
                // Each active book not yet in the library catalog (no item for its cid) is
                // inserted into the database first. The new row id is set on the item before it is
                // added, so the in-memory catalog item carries its database id.
                books.forEach { book ->
                    val item = ServiceLocator.getInstance().myLibraryCatalog.findItemsByCid(book.cid)
                    if (item.isEmpty()) {
                        val newItem = MyLibraryBookItem(book, null)
                        newItem.id = MyLibraryItemDbAdapter.insert(newItem)
                        ServiceLocator.getInstance().myLibraryCatalog.add(newItem, false)
                    }
                }
            }
    }

    /**
     * A continuation token takes precedence: when one is given, the filter and flags are ignored
     * and the server continues the earlier query. Each filter id is converted with toInt and sent
     * as a one-element list; an absent id becomes null, so that criterion is left out.
     */
    private fun getAllBooks(
        limit: Int,
        continuationToken: String?,
        filter: NewspaperFilter,
        flag: List<BookSearchFlagDto> = emptyList()
    ): Single<BookPagedResult> =
        if (continuationToken != null) {
            booksRemoteDataSource.getBooks(limit, continuationToken)
        } else {
            booksRemoteDataSource.getBooks(
                limit = limit,
                category = filter.booksFilter?.categoryId?.let {
                    listOf(it.toInt())
                },
                series = filter.booksFilter?.seriesId?.let {
                    listOf(it.toInt())
                },
                publisher = filter.booksFilter?.publisherId?.let {
                    listOf(it.toInt())
                },
                language = filter.language?.isoName?.let {
                    listOf(it)
                },
                contributor = filter.booksFilter?.let { booksFilter ->
                    val contributorId = booksFilter.contributorId
                    // The contributor criterion needs both id and role. For example, an id with no
                    // role sends no contributor filter at all.
                    val contributorRole = booksFilter.contributorRole
                    if (contributorId != null && contributorRole != null) {
                        listOf(
                            Pair(
                                contributorId,
                                contributorRole
                            )
                        )
                    } else {
                        null
                    }
                },
                flag = flag
            )
        }

    /**
     * The same query as getAllBooks with only the justadded flag set.
     */
    internal fun getRecentlyAddedBooks(
        limit: Int,
        continuationToken: String? = null,
        filter: NewspaperFilter = createEmptyFilter()
    ): Single<BookPagedResult> {
        return getAllBooks(
            limit = limit,
            continuationToken = continuationToken,
            filter = filter,
            flag = listOf(BookSearchFlagDto.justadded)
        )
    }

    /**
     * The same query as getAllBooks with only the newreleases flag set.
     */
    internal fun getRecentlyReleasedBooks(
        limit: Int,
        continuationToken: String? = null,
        filter: NewspaperFilter = createEmptyFilter()
    ): Single<BookPagedResult> {
        return getAllBooks(
            limit = limit,
            continuationToken = continuationToken,
            filter = filter,
            flag = listOf(BookSearchFlagDto.newreleases)
        )
    }

    /**
     * The same query as getAllBooks with only the featured flag set; used for the featured shelf
     * and the banner.
     */
    private fun getFeaturedBooks(
        limit: Int,
        continuationToken: String? = null,
        filter: NewspaperFilter = createEmptyFilter()
    ): Single<BookPagedResult> {
        return getAllBooks(
            limit = limit,
            continuationToken = continuationToken,
            filter = filter,
            flag = listOf(BookSearchFlagDto.featured)
        )
    }

    /**
     * True only when the books section is enabled in configuration, the catalog service URL is
     * non-empty, and isOfflineAvailable is false.
     */
    private fun isBooksEnabled(): Boolean {
        val isReachable =
            ServiceLocator.getInstance().serviceReachability.isOfflineAvailable
        val isBooksEnabled =
            ServiceLocator.getInstance().appConfiguration.catalogSettings.booksSection
        val isBooksServiceEnabled = !ResourceUrl.BOOK_CATALOG_SERVICE.url.isNullOrEmpty()
        return isBooksEnabled && isBooksServiceEnabled && !isReachable
    }

    /**
     * Leaves activeBooks and booksForBanner alone; clear() empties the banner itself.
     */
    private fun resetCache() {
        booksAvailable = Resource.Uninitialized()
        featuredBooks = Resource.Uninitialized()
    }


    override fun clear() {
        booksForBanner = emptyList()
        // Runs before resetCache, so a pending featured load is disposed before featuredBooks
        // returns to Uninitialized. A disposed load cannot then write a stale result over the
        // reset state.
        compositeDisposable.clear()
        resetCache()
    }

    /**
     * Picks the sample's content id only when a sample was requested and the sample has one;
     * otherwise uses the full content's id. With neither, the id is empty and the Single fails
     * with "No content" without any license request.
     */
    override fun createLicense(book: Book, isSample: Boolean): Single<License> {
        val content = book.content
        val sample = book.sample
        val contentId = if (isSample && sample?.contentId != null) {
            sample.contentId
        } else if (content?.contentId != null) {
            content.contentId
        } else {
            ""
        }
        return if (!contentId.isNullOrEmpty()) licenseRemoteDataSource.createLicense(contentId) else Single.error(
            Exception("No content")
        )
    }

    override fun deleteBookFromMyLibrary(myLibraryBookItem: MyLibraryBookItem): Single<Unit> {
        return booksMyLibraryRemoteDataSource.deleteMyLibraryItem(
            myLibraryBookItem.cid.toInt()
        )
    }

    override fun getBookContentAvailability(book: Book?): Single<BookContentAvailability> {
        return if (book != null) {
            // Available when the access status says so, else Free when a free product can be
            // had; a null book counts as Paid.
            purchaseRemoteDataSource.getBookAccessStatus(book.id).flatMap { BookContentAvailabilityLoader(this, book)(it) }
        } else {
            Single.just(BookContentAvailability.Paid)
        }
    }

    override fun getBookDetails(bookId: String): Single<Book> =
        booksRemoteDataSource.getBookDetails(bookId)

    override fun getBooks(
        newspaperFilter: NewspaperFilter,
        continuationToken: String?,
        limit: Int
    ): Single<BookPagedResult> {
        // Filters for other newspaper types get an empty page instead of an error.
        if (newspaperFilter.type != Newspaper.NewspaperType.Book) return Single.just(BookPagedResult())
        // A book filter with a null type throws at call time, not as an error inside the returned
        // Single.
        return when (newspaperFilter.booksFilter?.type) {
            NewspaperFilter.BooksFilter.Type.FEATURED -> {
                getBooks(
                    limit, continuationToken,
                    newspaperFilter
                ) { limit, continuation, filter ->
                    getFeaturedBooks(
                        limit,
                        continuation,
                        filter
                    )
                }
            }
            NewspaperFilter.BooksFilter.Type.NEWS_RELEASES -> {
                getBooks(
                    limit, continuationToken,
                    newspaperFilter
                ) { limit, continuation, filter ->
                    getRecentlyReleasedBooks(
                        limit,
                        continuation,
                        filter
                    )
                }
            }
            NewspaperFilter.BooksFilter.Type.JUST_ADDED -> {
                getBooks(
                    limit, continuationToken,
                    newspaperFilter
                ) { limit, continuation, filter ->
                    getRecentlyAddedBooks(
                        limit,
                        continuation,
                        filter
                    )
                }
            }
            // ALL passes no flags, so only the filter's category, series, publisher, language and
            // contributor criteria apply.
            NewspaperFilter.BooksFilter.Type.ALL -> {
                getBooks(
                    limit, continuationToken,
                    newspaperFilter
                ) { limit, continuation, filter ->
                    getAllBooks(
                        limit,
                        continuation,
                        filter
                    )
                }
            }
            else -> {
                throw IllegalStateException("Book type should have filter.")
            }
        }
    }

    /**
     * Shared pipeline for every listing call; request is the remote fetch for the chosen shelf
     * type.
     */
    private fun getBooks(
        limit: Int,
        continuationToken: String?,
        newspaperFilter: NewspaperFilter,
        request: (limit: Int, continuationToken: String?, filter: NewspaperFilter) -> Single<BookPagedResult>
    ): Single<BookPagedResult> {
        // Active books are loaded first so isBookAvailable has data by the time results arrive. A
        // failure there is replaced by an empty list, so listing still goes ahead.
        return getActiveBooks()
            .onErrorReturn { emptyList() }
            .flatMap {
                // The local cache is checked for expiry right before it is read, inside
                // fromCallable, so both steps run on the subscriber's scheduler.
                Single.fromCallable {
                    booksLocalDataSource.resetCacheIfNeeded()
                    booksLocalDataSource.getBooks(
                        limit,
                        continuationToken,
                        newspaperFilter
                    )
                }
            }.flatMap { cached ->
                CachedBooksFilter(request, limit, continuationToken, newspaperFilter, this)(cached)
            }
    }

    /**
     * Same order as the listing pipeline: reset the cache if needed, read the cached category
     * groups, then let CategoryAggregatesLoader work from them.
     */
    override fun getBooksByCategory(limit: Int): Single<BooksByCategoryWithAggregates> {
        return Single.fromCallable {
            booksLocalDataSource.resetCacheIfNeeded()
        }.flatMap {
            booksLocalDataSource.getBooksByCategory(limit)
        }.flatMap { cached ->
            CategoryAggregatesLoader(limit, this)(cached)
        }
    }

    override fun getMyLibraryBookSingleItems(): Single<List<MyLibraryBookSingleItem>> {
        return booksMyLibraryRemoteDataSource.getMyLibraryItems()
    }

    /**
     * Answers only from the memoized active books. Before any listing call has loaded them, this
     * returns false for every item, and a cid match is required otherwise.
     */
    override fun isBookAvailable(myLibraryBookItem: MyLibraryBookItem?): Boolean {
        if (myLibraryBookItem == null) return false
        activeBooks?.let { books ->
            if (books.isEmpty()) return false
            for (book in books) {
                if (book.cid == myLibraryBookItem.cid) return true
            }
        }
        return false
    }

    /**
     * The lock covers the check and the building of the Single. The memo itself is written later,
     * in doOnSuccess on the io scheduler.
     */
    @Synchronized
    override fun isBooksAvailable(): Single<Boolean> {
        Timber.tag(TAG).i("DefaultBooksRepository | isBooksAvailable | param == ${ServiceLocator.getInstance().appConfiguration.catalogSettings.booksSection} | url == ${ResourceUrl.BOOK_CATALOG_SERVICE.url}")
        if (booksAvailable is Resource.Loaded) return Single.just((booksAvailable as Resource.Loaded<Boolean>).data)
        if (isBooksEnabled()) {
            // A request with limit 0 asks only for totals. Books count as available when
            // meta.total is above 0. A failed request becomes an empty result, so false is
            // memoized and later calls do not retry.
            return booksRemoteDataSource.getBooks(0)
                .onErrorReturn { BookPagedResult() }
                .doOnSuccess { featuredBooks ->
                    booksAvailable = Resource.Loaded(data = (featuredBooks.meta?.total ?: 0) > 0)
                }.map {
                    (booksAvailable as Resource.Loaded<Boolean>).data
                }.subscribeOn(Schedulers.io())
        }
        return Single.just(false)
    }


    /**
     * Blocks the calling thread on the network, so it must not run on the main thread. Any error
     * is logged and booksForBanner keeps its previous value.
     */
    override fun loadBooksForBannerSync() {
        Timber.tag(TAG).d("loadBooksForBannerSync")
        try {
            // Tablets show four banner books and phones three.
            val limit = if (GlobalConfiguration.isTablet()) 4 else 3
            val result = getFeaturedBooks(
                limit = limit,
                continuationToken = null,
                filter = createEmptyFilter()
            ).flatMap { featured ->
                // Too few featured books for the banner: fall back to recent releases
                if ((featured.items?.size ?: 0) < limit) getRecentlyReleasedBooks(limit) else Single.just(featured)
            }.blockingGet()
            // A banner is either full or empty. For example, on a phone with limit 3: featured
            // returns 2, so new releases are fetched; if they return 3 the banner shows them, if
            // they return 1 the banner is empty.
            val books = if ((result.items?.size ?: 0) < limit) emptyList() else result.items ?: emptyList()
            booksForBanner = books
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e.message ?: "")
        }
    }

    override fun loadFeatureBooksIfNeeded(
        limit: Int,
        loadCompletion: (Resource<BookPagedResult>) -> Unit
    ) {
        // Setting Loading right away makes repeated calls return here until the load finishes or
        // clear() resets the state.
        if (featuredBooks !is Resource.Uninitialized) return
        featuredBooks = featuredBooks.toLoading()
        val filter = createBooksFilter(
            filter = NewspaperFilter.BooksFilter(
                type = NewspaperFilter.BooksFilter.Type.FEATURED
            )
        )
        // When books are unavailable, an empty page is stored as Loaded. On error the state
        // becomes Error and loadCompletion is not called.
        compositeDisposable.add(
            isBooksAvailable()
                .flatMap { isBookAvailable ->
                    if (isBookAvailable) {
                        getBooks(
                            newspaperFilter = filter,
                            continuationToken = null,
                            limit = limit
                        )
                    } else {
                        Single.just(BookPagedResult())
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    featuredBooks = featuredBooks.toLoaded(result)
                    loadCompletion(featuredBooks)
                }, { error ->
                    featuredBooks =
                        featuredBooks.toError(error.message ?: "", false)
                }))
    }

    /**
     * Continues the shelf with its own filter and continuation token. Unlisted shelf types, which
     * are CoBranding items, throw before any request is made.
     */
    override fun loadMoreBooks(booksListItem: BooksListItem, limit: Int): Single<BooksListItem> {
        val filter = booksListItem.filter
        val continuationToken = booksListItem.continuationToken
        val booksTask = when (booksListItem) {
            is BooksListItem.Featured -> {
                getBooks(
                    limit, continuationToken,
                    filter
                ) { limit, continuation, filter ->
                    getFeaturedBooks(
                        limit,
                        continuation,
                        filter
                    )
                }
            }
            is BooksListItem.NewReleases -> {
                getBooks(
                    limit, continuationToken,
                    filter
                ) { limit, continuation, filter ->
                    getRecentlyReleasedBooks(
                        limit,
                        continuation,
                        filter
                    )
                }
            }
            is BooksListItem.JustAdded -> {
                getBooks(
                    limit, continuationToken,
                    filter
                ) { limit, continuation, filter ->
                    getRecentlyAddedBooks(
                        limit,
                        continuation,
                        filter
                    )
                }
            }
            is BooksListItem.MoreFromSeries,
            is BooksListItem.MoreFromAuthor,
            is BooksListItem.MoreFromCategory,
            is BooksListItem.Category -> {
                // These shelves go through the public getBooks, which dispatches on the filter's
                // books type. The outer pipeline wraps another full pipeline, so active books and
                // the local cache are consulted twice for one page.
                getBooks(
                    limit, continuationToken,
                    filter
                ) { limit, continuation, filter ->
                    getBooks(
                        filter,
                        continuation,
                        limit
                    )
                }
            }
            else -> throw Exception("Not supported.")
        }

        // The fetched page is merged into the shelf item by the Merge* class for its type.
        return booksTask.map { result ->
            booksListItem.mapBooksListItem(
                filter,
                result
            )
        }
    }

    override fun purchaseBook(bookPurchaseProduct: BookPurchaseProduct): Single<Unit> =
        purchaseRemoteDataSource.purchaseBookProduct(bookPurchaseProduct)

    /**
     * The purchase source can return null instead of a Single; that case becomes a failed Single
     * with a message.
     */
    override fun renewLicense(book: Book): Single<BookRenewLicense> {
        return purchaseRemoteDataSource.renewLicense(book.id) ?: Single.error(
            Exception("Book id can not be null.")
        )
    }

    override fun searchBooks(
        query: String,
        limit: Int,
        continuationToken: String?
    ): Single<BookPagedResult> {
        // Like getAllBooks, a continuation token overrides everything else. A first search sends
        // the query as the second positional argument, with every other criterion null and no
        // flags.
        return if (continuationToken != null) {
            booksRemoteDataSource.getBooks(limit, continuationToken)
        } else {
            booksRemoteDataSource.getBooks(
                limit,
                query,
                null,
                null,
                null,
                null,
                null,
                emptyList()
            )
        }
    }

    /**
     * mapResult turns each successful result into its book list, using booksOrEmpty for an empty
     * default.
     */
    override fun getFeaturedBooks(): Flow<Result<List<Book>>> {
        return booksRemoteDataSource.getFeaturedBooks().mapResult { it.booksOrEmpty }
    }

    /** The next page appended to the shelf it belongs to. */
    private fun BooksListItem.mapBooksListItem(filter: NewspaperFilter, result: BookPagedResult): BooksListItem = when (this) {
        is BooksListItem.Featured -> MergeFeaturedPage(this, filter)(result)
        is BooksListItem.NewReleases -> MergeNewReleasesPage(this, filter)(result)
        is BooksListItem.JustAdded -> MergeJustAddedPage(this, filter)(result)
        is BooksListItem.MoreFromSeries -> MergeMoreFromSeriesPage(this, filter)(result)
        is BooksListItem.MoreFromAuthor -> MergeMoreFromAuthorPage(this, filter)(result)
        is BooksListItem.MoreFromCategory -> MergeMoreFromCategoryPage(this, filter)(result)
        is BooksListItem.Category -> MergeCategoryPage(this, filter)(result)
        is BooksListItem.CoBranding -> this
    }

    /**
     * Fetches the books for the given ids straight from the remote source, without the local cache
     * or the active-books step.
     */
    override fun getBooks(booksId: BooksId): Single<List<Book>> =
        booksRemoteDataSource.getBooks(booksId)
}

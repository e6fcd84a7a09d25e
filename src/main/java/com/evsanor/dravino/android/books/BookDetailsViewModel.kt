/*
 * Loads one book's details and content availability, publishes them as LiveData, and then builds
 * the "more books" rows and the co-branding configuration around that result. A load starts in
 * loadBookDetails, which posts Loading, fetches details and then availability, and posts Loaded
 * BookDetails. Only after that does it start the more-books fetch and the co-branding collection.
 * The co-branding step patches whatever BookDetails is current, so it relies on that ordering. All
 * Rx subscriptions, including those handed to DownloadProgressVM and OpenBookHelper, share one
 * CompositeDisposable that is cleared in onCleared; co-branding runs as a coroutine Job in
 * viewModelScope instead.
 */
package com.evsanor.dravino.android.books

import android.app.Activity
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContributor
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BookSeries
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.events.BookDownloadComplete
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadProgressVM
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Dependencies arrive through the constructor; the class also reaches ServiceLocator directly for
 * the library catalog and an Android context.
 */
class BookDetailsViewModel(
    private val booksRepository: BooksRepository,
    private val openBookHelper: OpenBookHelper,
    private val analyticsService: AnalyticsService,
    private val getCoBrandingUseCases: GetCoBrandingUseCases
) : ViewModel() {

    companion object {
        /**
         * Page size passed to every getBooks request and to the paging call in the public
         * loadMoreBooks.
         */
        private const val MORE_BOOKS_LIMIT = 20
        private const val TAG = "BookDetailsViewModel"
    }

    /**
     * Owns this view model's subscriptions and is also passed to DownloadProgressVM and
     * OpenBookHelper, so their work is disposed together in onCleared.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Kept so that a new co-branding collection can cancel the previous one; otherwise two
     * collectors could overwrite the book value in turn.
     */
    private var coBrandingJob: Job? = null
    /**
     * Tracks only the latest sample-download subscription so that it can be removed from
     * compositeDisposable on the next click.
     */
    private var sampleDownloadDisposable: Disposable? = null
    private val _bookLiveData: MutableLiveData<Resource<out BookDetails>> = MutableLiveData()
    private val _moreBooksLiveData: MutableLiveData<Resource<List<BooksListItem>>> = MutableLiveData()
    private val _downloadingStateLiveData: MutableLiveData<DownloadProgressVM.State> = MutableLiveData()

    val bookLiveData: LiveData<Resource<out BookDetails>> = _bookLiveData
    val moreBooksLiveData: LiveData<Resource<List<BooksListItem>>> = _moreBooksLiveData
    val downloadingStateLiveData: LiveData<DownloadProgressVM.State> = _downloadingStateLiveData

    /**
     * Entry point for the screen; it only starts the details load.
     */
    fun init(bookId: String) {
        loadBookDetails(bookId)
    }

    /**
     * Posts Loading first, so observers see a pending state even when reloading over an earlier
     * Loaded value.
     */
    private fun loadBookDetails(bookId: String) {
        _bookLiveData.value = Resource.Loading()

        // Availability needs the fetched Book, so the two requests run in sequence through
        // flatMap; a failure in either ends in the error branch below.
        booksRepository.getBookDetails(bookId)
            .flatMap { book ->
                booksRepository.getBookContentAvailability(book)
                    .map { Pair(book, it) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (book, contentAvailability) ->

                val myLibraryBookItem: MyLibraryBookItem? = ServiceLocator.getInstance().myLibraryCatalog
                    .findItem(book.issueId) as? MyLibraryBookItem

                // myLibraryBookItem is null when the catalog has no item for the issue id or the
                // item is not a MyLibraryBookItem. getDownloadProgressVM also starts forwarding
                // download state into downloadingStateLiveData.
                _bookLiveData.value = Resource.Loaded(
                    BookDetails(
                        book,
                        myLibraryBookItem,
                        getDownloadProgressVM(book),
                        contentAvailability
                    )
                )

                // Runs on every successful load, including reloads triggered by onSampleClicked,
                // and sends an empty title when the book has none.
                analyticsService.PR_Book_Order(
                    book.id,
                    book.authorName,
                    book.title.orEmpty()
                )

                // Both calls come after the Loaded value is posted, because loadCoBranding copies
                // the BookDetails it finds in _bookLiveData.
                loadMoreBooks(book)
                loadCoBranding()
            }, {
                Timber.tag(TAG).e(it.message.orEmpty())
                // An exception without a message produces an empty error text.
                _bookLiveData.value = Resource.Error(it.message.orEmpty(), true)
            })
            .apply {
                compositeDisposable.add(this)
            }

    }

    private fun loadCoBranding() {
        coBrandingJob?.cancel()
        // Collection runs in viewModelScope, so it also stops when the view model is cleared.
        coBrandingJob = viewModelScope.launch {
            // The request runs on Dispatchers.Default (the token lookup blocks); results are
            // collected on the main thread.
            getCoBrandingUseCases.getCoBrandingConfiguration().flowOn(Dispatchers.Default).collect { result ->
                val configuration = result.getOrNull()
                // The value is read when each result arrives, so the configuration is merged into
                // the latest details, for example after a reload.
                val book = _bookLiveData.value?.data() as? BookDetails

                // When the current value yields no BookDetails, the result is dropped and not
                // retried. A failed result gives a null configuration, which clears any branding
                // set earlier.
                book?.let {
                    // value is set directly because this block runs on the main thread.
                    _bookLiveData.setValue(
                        Resource.Loaded(
                            it.copy(
                                coBrandingConfigurationItem = configuration?.let(CoBrandingConfigurationItem::fromEntity)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Fetches a further page for one row and swaps that row in place. The result is applied only
     * when the rows are Loaded; while they are Loading or in Error it is discarded, and failures
     * are only logged.
     */
    fun loadMoreBooks(booksListItem: BooksListItem) {
        booksRepository.loadMoreBooks(booksListItem, MORE_BOOKS_LIMIT)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ newSeriesListItem ->

                val currentSeries = _moreBooksLiveData.value
                if (currentSeries is Resource.Loaded) {
                    val updatedSeries = currentSeries.data.map {
                        // Matching uses equals, so if no row equals booksListItem, the same rows
                        // are posted again unchanged.
                        return@map if (it == booksListItem) {
                            newSeriesListItem
                        } else {
                            it
                        }
                    }

                    _moreBooksLiveData.value = Resource.Loaded(updatedSeries)
                }
            }, {
                Timber.tag(TAG).e(it.message.orEmpty())
            })
            .apply {
                compositeDisposable.add(this)
            }
    }

    /**
     * Builds all rows for a newly loaded book, replacing any previous rows with Loading first.
     */
    private fun loadMoreBooks(
        book: Book,
    ) {
        _moreBooksLiveData.value = Resource.Loading()

        // The zip emits once all three sources finish, and it orders rows as series, then authors,
        // then categories. Each source turns its own request errors into empty results, so one
        // failing query does not hide the other rows.
        Single.zip(
            getMoreBooksFromSeries(book, book.series?.firstOrNull()),
            getMoreBooksFromAuthor(book, book.contributors),
            getMoreBooksByCategory(book, book.categories)
        ) { moreFromSeries: List<BooksListItem.MoreFromSeries>,
            moreFromAuthor: List<BooksListItem.MoreFromAuthor>,
            moreFromCategory: List<BooksListItem.MoreFromCategory> ->

            (moreFromSeries + moreFromAuthor + moreFromCategory)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _moreBooksLiveData.value = Resource.Loaded(it)
            }, {
                _moreBooksLiveData.value = Resource.Error(
                    ServiceLocator.getInstance().context.getString(
                        R.string.books_details_get_more_error_message
                    ),
                    true
                )
                Timber.tag(TAG).e(it.message.orEmpty())
            })
            .apply {
                compositeDisposable.add(this)
            }

    }

    /**
     * Only the first series of the book is queried; with no series the row list is empty.
     */
    private fun getMoreBooksFromSeries(
        book: Book,
        bookSeries: BookSeries?
    ): Single<List<BooksListItem.MoreFromSeries>> {
        if (bookSeries == null) {
            return Single.just(emptyList())
        }

        val booksFilter = createBooksFilter(
            bookSeries.title,
            NewspaperFilter.BooksFilter(
                NewspaperFilter.BooksFilter.Type.ALL,
                seriesId = bookSeries.id
            )
        )

        // If the current book is the only result, excludeBook empties the page, filter turns it
        // into an empty Maybe, and toSingle then fails. onErrorResumeNext converts that failure,
        // like any request error, into an empty list.
        return booksRepository
            .getBooks(booksFilter, null, MORE_BOOKS_LIMIT)
            .excludeBook(book)
            .filter {
                it.booksOrEmpty.isNotEmpty()
            }
            .toSingle()
            .map { bookPagedResult ->
                val moreBooks = BooksListItem.MoreFromSeries(
                    bookSeries,
                    bookPagedResult.booksOrEmpty,
                    bookPagedResult.continuationToken,
                    booksFilter
                )
                listOf(moreBooks)
            }
            .onErrorResumeNext(Single.just(emptyList()))
    }

    private fun getMoreBooksFromAuthor(
        book: Book,
        contributors: List<BookContributor>?
    ): Single<List<BooksListItem.MoreFromAuthor>> {

        // Only contributors for which isAuthor is true are queried; a null or author-less list
        // yields no rows.
        val authors = contributors?.filter { it.isAuthor() }.orEmpty()
        if (authors.isEmpty()) {
            return Single.just(emptyList())
        }

        // flatMap runs the per-author requests concurrently and emits in completion order, so with
        // two authors the rows may appear in either order.
        return Observable.fromIterable(authors)
            .flatMap { author ->
                val booksFilter = createBooksFilter(
                    author.name,
                    NewspaperFilter.BooksFilter(
                        NewspaperFilter.BooksFilter.Type.ALL,
                        contributorRole = "A01",
                        contributorId = author.id
                    )
                )
                // The filter restricts by contributor role and id, and each author gets a separate
                // request.
                booksRepository.getBooks(booksFilter, null, MORE_BOOKS_LIMIT)
                    .excludeBook(book)
                    .map { bookPagedResult ->
                        BooksListItem.MoreFromAuthor(
                            author,
                            bookPagedResult.booksOrEmpty,
                            bookPagedResult.continuationToken,
                            booksFilter
                        )
                    }
                    .onErrorResumeNext {
                        // A failed request becomes an empty row, which the isNotEmpty filter below
                        // then drops, so the author is skipped silently.
                        Single.just(
                            BooksListItem.MoreFromAuthor(
                                author,
                                emptyList(),
                                null,
                                booksFilter
                            )
                        )
                    }
                    .toObservable()
            }
            .filter { it.items.isNotEmpty() }
            .toList()
    }

    private fun getMoreBooksByCategory(
        book: Book,
        categories: List<BookCategory>?
    ): Single<List<BooksListItem.MoreFromCategory>> {
        // Categories lacking an id or a name are skipped, since both feed the filter.
        val existingCategories = categories?.filter { it.id != null && it.name != null }.orEmpty()
        if (existingCategories.isEmpty()) {
            return Single.just(emptyList())
        }

        // As with authors, rows arrive in completion order, and categories whose results are empty
        // or whose request failed are left out.
        return Observable.fromIterable(existingCategories)
            .flatMap { bookCategory ->
                val booksFilter = createBooksFilter(
                    bookCategory.name,
                    NewspaperFilter.BooksFilter(
                        NewspaperFilter.BooksFilter.Type.ALL,
                        categoryId = bookCategory.id
                    )
                )

                booksRepository.getBooks(booksFilter, null, MORE_BOOKS_LIMIT)
                    .excludeBook(book)
                    .map { bookPagedResult ->
                        BooksListItem.MoreFromCategory(
                            bookCategory,
                            bookPagedResult.booksOrEmpty,
                            bookPagedResult.continuationToken,
                            booksFilter
                        )
                    }
                    .onErrorResumeNext {
                        Single.just(
                            BooksListItem.MoreFromCategory(
                                bookCategory,
                                emptyList(),
                                null,
                                booksFilter
                            )
                        )
                    }
                    .toObservable()
            }
            .filter { it.items.isNotEmpty() }
            .toList()
    }

    // Removes the current book when it is the only result
    private fun Single<BookPagedResult>.excludeBook(book: Book): Single<BookPagedResult> {
        // Worked cases: [current] becomes [], [other] stays [other] because the cid differs, and
        // [current, other] is kept unchanged, so the current book can still appear in longer
        // lists.
        return map { bookPagedResult ->
            if (bookPagedResult.booksOrEmpty.size == 1) {
                val updatedList = bookPagedResult.booksOrEmpty.filter {
                    it.cid != book.cid
                }
                return@map bookPagedResult.copy(updatedList)

            }

            bookPagedResult
        }
    }

    /**
     * The click handler depends on status. When Downloading, it pauses, and it does nothing if
     * item is null. In the Cloud state, a paused item resumes and an unpaused one opens or
     * downloads the book. Every other status opens or downloads. It is public so that callers can
     * build a VM without the LiveData forwarding that getDownloadProgressVM adds.
     */
    fun buildDownloadProgressVM(book: Book) = DownloadProgressVM(
        book, compositeDisposable, booksRepository
    ) { fragmentActivity, nestedView, progressVMState ->
        when (progressVMState.status) {
            NewspaperDownloadProgress.StateEnum.Downloading -> {
                progressVMState.item?.pauseDownloading()
            }
            NewspaperDownloadProgress.StateEnum.Cloud -> {
                if (progressVMState.item?.isPaused == true) {
                    progressVMState.item!!.resumeDownloading(false)
                } else {
                    openBookOrDownload(fragmentActivity, nestedView, book)
                }
            }
            else -> {
                openBookOrDownload(fragmentActivity, nestedView, book)
            }
        }
    }

    /**
     * Each call adds one more state subscription to compositeDisposable, which lasts until
     * onCleared.
     */
    private fun getDownloadProgressVM(book: Book): DownloadProgressVM {
        val downloadProgressVM = buildDownloadProgressVM(book)

        compositeDisposable.add(
            downloadProgressVM.state.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Delivery happens on the main thread, so setting value directly is allowed.
                    _downloadingStateLiveData.value = it
                }
        )

        return downloadProgressVM
    }

    private fun openBookOrDownload(
        fragmentActivity: Activity,
        nestedView: View,
        book: Book,
    ) {
        // Without a dialog router for the activity the click does nothing.
        val dialogRouter = NavigationController.getDialogRouter(fragmentActivity)
        if (dialogRouter != null) {
            openBookHelper.openBookOrDownload(
                book,
                fragmentActivity,
                dialogRouter,
                compositeDisposable
            )
        }
    }

    override fun onCleared() {
        // Disposes every subscription held in the container, including those added by
        // DownloadProgressVM and OpenBookHelper.
        compositeDisposable.clear()
    }

    /**
     * Same path as init; the earlier load's subscription is not cancelled.
     */
    fun reloadBookDetails(bookId: String) {
        loadBookDetails(bookId)
    }

    fun onSampleClicked(book: Book) {
        // Each call replaces the previous bus subscription; the latest lasts until onCleared.
        sampleDownloadDisposable?.let { compositeDisposable.remove(it) }
        // Only completions of non-sample items pass, so the reload fires when the full book
        // finishes downloading, not its sample.
        RxBus.getDefault().observerFor(BookDownloadComplete::class.java)
            .filter { !it.myLibraryItem.isSample }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.myLibraryItem.cid == book.cid) {
                    // Reloads using the book's cid as the id, which refreshes myLibraryBookItem
                    // and the download state.
                    loadBookDetails(book.cid)
                }
            }.also {
                sampleDownloadDisposable = it
                compositeDisposable.add(it)
            }
    }

    /**
     * An immutable snapshot posted to bookLiveData. Co-branding is applied by copy and stays null
     * until a configuration arrives.
     */
    data class BookDetails(
        val book: Book,
        val myLibraryBookItem: MyLibraryBookItem?,
        val downloadProgressVM: DownloadProgressVM,
        val contentAvailability: BookContentAvailability,
        val coBrandingConfigurationItem: CoBrandingConfigurationItem? = null
    )
}

/*
 * Loads everything a book reader screen needs and keeps its state across the screen's lifetime.
 * init starts one combined load of the book's open details, saved location, bookmarks and
 * highlights, reads the encryption and manifest entries from the book's zip file, and publishes
 * the result through bookReaderDetailsLiveData. Search and bookmark taps later take the zip file,
 * encryption manifest and license from that loaded value, so they only get real inputs after the
 * load succeeds. Location changes feed the reading-map helper, schedule a delayed save, and
 * refresh the bookmark flag and search highlights. Subscriptions either join compositeDisposable
 * or sit in single slots where each new request disposes the previous one.
 */
package com.evsanor.dravino.android.publications.books.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper
import com.evsanor.dravino.android.core.analytics.readingmap.model.book.ContentReadEventFrame
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.MyLibraryItemChangedEvent
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.reader.books.BookLineHeight
import com.evsanor.dravino.android.core.reader.books.BookTextAlignment
import com.evsanor.dravino.android.core.repository.BookReaderRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.books.BookSearchHelper
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper
import com.evsanor.dravino.android.publications.books.drm.EncryptionManifest
import com.evsanor.dravino.android.publications.books.drm.Manifest
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import com.evsanor.dravino.android.publications.books.model.BookSearchResult
import com.evsanor.dravino.android.publications.books.model.toReadingFrames
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import timber.log.Timber
import io.flowpub.androidsdk.navigator.ReadingMode
import io.flowpub.androidsdk.navigator.SpreadMode
import io.flowpub.androidsdk.navigator.TextAlignment
import io.flowpub.androidsdk.publication.Link
import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile

/**
 * Repository, helpers, settings and Gson are all supplied by the caller; the view model creates
 * none of them.
 */
class BookReaderViewModel(
    private val bookReaderRepository: BookReaderRepository,
    private val openBookHelper: OpenBookHelper,
    private val readingMapHelper: ReadingMapHelper,
    private val bookParsingHelper: BookParsingHelper,
    private val bookSearchHelper: BookSearchHelper,
    private val userSettings: UserSettings,
    private val gson: Gson,
) : ViewModel() {
    /**
     * Set as soon as storeLocation is called, even though the repository save happens a second
     * later or is cancelled.
     */
    var currentReadingPosition: Locator? = null
    /**
     * Never mutated in place: every repository result replaces it with a copy, and it stays empty
     * until loadLicense succeeds.
     */
    var bookContent: BookContent = BookContent()
    /**
     * Flat, depth-first list of table-of-contents entries, each carrying its nesting level,
     * rebuilt by onPublicationLoaded.
     */
    var toc = ArrayList<BookLink>()

    /**
     * Each slot keeps only the latest request of its kind, so starting a new one disposes the
     * pending one.
     */
    private var savePositionDisposable: Disposable? = null
    private var isBookmarkedDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null
    private var bookmarkDisposable: Disposable? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * Last location list received, used to skip the reading-map update when the same list arrives
     * again.
     */
    private var location: List<Locator>? = null
    private var license: License? = null
    private var book: Book? = null
    private var isSample = false

    private val _bookReaderDetailsLiveData = MutableLiveData<Resource<BookReaderDetails>>()
    val bookReaderDetailsLiveData: LiveData<Resource<BookReaderDetails>> get() = _bookReaderDetailsLiveData

    private val _bookmarkLiveData = MutableLiveData<Boolean>()
    val bookmarkLiveData: LiveData<Boolean> get() = _bookmarkLiveData

    val searchResultLiveData = MutableLiveData<Resource<BookSearchResult>>()
    private val _searchHighlightLiveData = MutableLiveData<BookSearchResult>()
    val searchHighlightLiveData: LiveData<BookSearchResult> get() = _searchHighlightLiveData
    /**
     * Reading this has a side effect: the helper's shown highlights are copied to a list first,
     * then clear is called on the helper, and the first element of each pair is returned.
     */
    val searchHighlightsId: List<String> get() = bookSearchHelper.shownSearchHighlight.toList().apply {
        bookSearchHelper.clear()
    }.map {
        it.first
    }

    /**
     * Clearing first keeps a second loaded publication from appending its entries to the old ones.
     */
    private fun createTableOfContents(publication: Publication) = publication.let {
        toc.clear()
        fillToc(publication.toc)
    }

    /**
     * Parents are added before their children, with children one level deeper; a chapter with two
     * sections yields chapter at 0, then both sections at 1.
     */
    private fun fillToc(items: List<Link>, nestingLevel: Int = 0): Unit = items.forEach {
        toc.add(BookLink(it, nestingLevel))
        it.children?.let { children -> fillToc(children, nestingLevel + 1) }
    }

    /**
     * Posts Loading, then runs the four sources together and posts Loaded or Error.
     */
    private fun loadLicense(provider: OpenBookDetailsProvider) {
        _bookReaderDetailsLiveData.value = Resource.Loading()

        // A failed location lookup falls back to a default location so the load continues; a
        // failure in any of the other three sources fails the whole zip.
        val currentLocation = bookReaderRepository.getCurrentLocation(book).onErrorReturnItem(BookReadingLocation())
        val openBookDetails = provider.provide()
        val bookmarks = bookReaderRepository.getBookmarks(book)
        val highlights = bookReaderRepository.getHighlights(book)
        // Bookmarks are sorted by start position, so positions 40, 5, 12 are stored as 5, 12, 40;
        // highlights keep the repository order.
        val zipped = Single.zip(openBookDetails, currentLocation, bookmarks, highlights) { detailsResponse, readingLocation, bookBookmarks, bookHighlights ->
            Triple(detailsResponse, readingLocation, BookContent(
                bookmarks = BookBookmarks(bookmarks = bookBookmarks.bookmarks.sortedBy {
                    it.startLocation.position
                }),
                highlights = BookHighlights(highlights = bookHighlights.highlights))
            )
        }
        // The library-item write's own result is dropped and the zipped triple passes through, but
        // an error from it still fails the load.
        val single = zipped.flatMap {
            bookReaderRepository.putMyLibraryItem(
                it.first.myLibraryBookItem.book?.id,
                it.first.myLibraryBookItem.isSample
            ).map { _ -> it }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // Runs on the main thread, where the license and bookContent are stored before the book
        // file is opened.
        val disposable = single.subscribe({ (details, readingLocation, bookContent) ->
            license = details.licenseWithMessage.license
            this.bookContent = bookContent

            // The encryption entry is optional and yields a null manifest when absent;
            // manifest.json is read whole as text and parsed with Gson.
            val bookFile = details.myLibraryBookItem.getBookFile()
            val file = ZipFile(bookFile)
            val manifest = file.run {
                getEntry("META-INF/encryption.xml")?.let { entry ->
                    EncryptionManifest().apply { load(getInputStream(entry)) }
                }
            }
            val manifest2 = file.getInputStream(file.getEntry("META-INF/manifest.json"))
                .bufferedReader().use { it.readText() }.let {
                    gson.fromJson(it, Manifest::class.java)
                }
            val bookDetails = BookReaderDetails(
                myLibraryItem = details.myLibraryBookItem,
                license = details.licenseWithMessage.license,
                bookFile = bookFile,
                encryptionManifest = manifest,
                isSample = details.myLibraryBookItem.isSample,
                readingLocation = readingLocation,
                manifest = manifest2,
            )
            // Loaded is posted first, then the item is marked opened and an IS_OPENED change event
            // is broadcast on the bus.
            _bookReaderDetailsLiveData.value = Resource.Loaded(bookDetails)
            details.myLibraryBookItem.setIsOpened(true)
            RxBus.getDefault().postEvent(
                MyLibraryItemChangedEvent(
                    details.myLibraryBookItem,
                    MyLibraryItemChangedEvent.ItemChangeType.IS_OPENED,
                )
            )
        }, { err ->
            Timber.tag(TAG).e(err.message.orEmpty())
            // Falls back to a string resource when the error carries no message.
            val defaultErrorMessage = ServiceLocator.getInstance().context
                .getString(R.string.book_reader_no_content_error_message)
            _bookReaderDetailsLiveData.value = Resource.Error(err.message ?: defaultErrorMessage, false, cause = err)
        })

        compositeDisposable.add(disposable)
    }

    /**
     * The repository returns the full highlight set, which replaces the one in bookContent.
     */
    fun addOrUpdateHighlight(bookSingleHighlight: BookSingleHighlight) {
        val single = bookReaderRepository.addOrUpdateHighlight(book, bookSingleHighlight)
            .subscribeOn(Schedulers.io())
        val disposable = single.subscribe({ bookHighlights ->
            bookContent = bookContent.copy(highlights = bookHighlights)
        }, { err ->
            Timber.tag(TAG).e(err)
        })
        compositeDisposable.add(disposable)

    }

    /**
     * Null queries and queries under three characters are ignored without posting anything, so
     * "ab" keeps the previous result and "abc" starts a search. Before details load, the helper
     * receives null file, manifest and license.
     */
    fun bookSearch(
        query: String?,
        publication: Publication?,
    ) {
        if (query != null && query.length >= 3) {
            val v = _bookReaderDetailsLiveData.value
            val p = (v as? Resource.Loaded)?.data
            val bookFile = p?.bookFile
            val zipFile = bookFile?.let { ZipFile(it) }
            val encryptionManifest = p?.encryptionManifest
            val license = p?.license
            // Disposing the previous search keeps a slower, older result from overwriting a newer
            // one.
            searchDisposable?.dispose()
            val f = Callable { bookParsingHelper.getBookSearchResult(zipFile, encryptionManifest, license, query, publication, p?.manifest) }
            searchDisposable = Single.fromCallable(f)
                .doOnSubscribe {
                    // doOnSubscribe sits above subscribeOn, so it runs on the io thread and must
                    // use postValue.
                    searchResultLiveData.postValue(Resource.Loading())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bookSearchResult ->
                    searchResultLiveData.value = Resource.Loaded(bookSearchResult)
                }, {
                    Timber.tag(TAG).e(it.message.orEmpty())
                    // Stores an Error with the message, or an empty string when there is none.
                    searchResultLiveData.value = Resource.Error(it.message.orEmpty(), false)
                })
        }
    }

    /**
     * On success the bookmark flag is set to false whatever bookmark was removed, and the returned
     * set replaces bookContent's bookmarks.
     */
    fun deleteBookmark(singleBookmark: BookSingleBookmark) {
        val single = bookReaderRepository.removeBookmark(book, singleBookmark)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val disposable = single.subscribe({ bookBookmarks ->
            _bookmarkLiveData.value = false
            bookContent = bookContent.copy(bookmarks = bookBookmarks)
        }, { err ->
            Timber.tag(TAG).e(err)
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Mirrors addOrUpdateHighlight: the returned highlight set replaces the stored one.
     */
    fun deleteHighlight(singleHighlight: BookSingleHighlight) {
        val single = bookReaderRepository.removeHighlight(book, singleHighlight)
            .subscribeOn(Schedulers.io())
        val disposable = single.subscribe({ bookHighlights ->
            bookContent = bookContent.copy(highlights = bookHighlights)
        }, { err ->
            Timber.tag(TAG).e(err)
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Only the first call loads; later calls, even with another book, are ignored, so a recreated
     * screen reuses the loaded state.
     */
    fun init(book: Book, isSample: Boolean) {
        if (this.book == null) {
            this.book = book
            this.isSample = isSample

            // loadLicense calls provide once to get the open-details source for the zip.
            loadLicense(object : OpenBookDetailsProvider {
                override fun provide(): Single<OpenBookHelper.OpenBookDetails> {
                    return openBookHelper.getOpenBookDetails(book, isSample)
                }
            })
        }
    }

    /**
     * Clears the composite and disposes the bookmark, bookmark-state and search slots.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        bookmarkDisposable?.dispose()
        isBookmarkedDisposable?.dispose()
        searchDisposable?.dispose()
    }

    /**
     * Pairs with onPopupsOpened to bracket the time popups cover the reading view.
     */
    fun onPopupsClosed() {
        readingMapHelper.stopReadingMapPausingTime()
    }

    fun onPopupsOpened() {
        readingMapHelper.startReadingMapPausingTime()
    }

    /**
     * Only rebuilds the table of contents from the given publication.
     */
    fun onPublicationLoaded(publication: Publication) {
        createTableOfContents(publication)
    }

    /**
     * A new frame is sent to the reading map only when the list differs from the last one and
     * details have loaded; playing time is restarted on every differing list.
     */
    fun onReadingLocationChanged(location: List<Locator>) {
        Timber.tag(TAG).d("onReadingLocationChanged")
        if (this.location != location) {
            this.location = location
            _bookReaderDetailsLiveData.value?.data()
                ?.let {
                    val myLibraryItem = it.myLibraryItem
                    val userContext = myLibraryItem.license?.user?.context.orEmpty()
                    // Falls back to zero when the book or its content size is missing.
                    val bookSize = book?.content?.size ?: 0L
                    val isSample = myLibraryItem.isSample
                    val frames = location.toReadingFrames()
                    readingMapHelper.setNewFrame(
                        ContentReadEventFrame(
                            userContext,
                            bookSize,
                            isSample,
                            frames
                        )
                    )
                }
            readingMapHelper.startReadingMapPlayingTime()
        }

        // Saving, the bookmark check and search highlighting run on every non-empty call, even an
        // unchanged one, and only the last locator is saved.
        if (location.isNotEmpty()) {
            storeLocation(location.last())

            updateBookmarkState(location)
            _searchHighlightLiveData.value = bookSearchHelper.getBookSearchResult(searchResultLiveData.value, location)
        } else
            Timber.tag(TAG).e("Cannot save empty location")
    }

    /**
     * Extracts the text at the location, then lets the repository add or remove the bookmark; the
     * result sets the flag and replaces the stored bookmarks. A newer tap disposes a pending one,
     * and errors are only logged at debug level.
     */
    fun onTapBookmark(bookmarkLocation: List<Locator>, titleLocator: Locator?) {
        val value = _bookReaderDetailsLiveData.value
        val details = (value as? Resource.Loaded)?.data
        val bookFile = details?.bookFile
        val zipFile = bookFile?.let { ZipFile(it) }
        val encryptionManifest = details?.encryptionManifest
        val licenseWithMessage = details?.license
        bookmarkDisposable?.dispose()
        val single = bookParsingHelper.getBookText(zipFile, encryptionManifest, licenseWithMessage, bookmarkLocation)
            .flatMap { bookText ->
                bookReaderRepository.addOrRemoveBookmark(
                    book,
                    bookmarkLocation,
                    titleLocator,
                    bookText
                )
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        bookmarkDisposable = single.subscribe({ bookmarkResult ->
                _bookmarkLiveData.value = bookmarkResult.isBookmarked
            bookContent = bookContent.copy(bookmarks = bookmarkResult.bookmarks)
            }, { err ->
                Timber.tag(TAG).d(err.message.orEmpty())
            })
    }

    /**
     * Tells the reading-map helper the reading session is over.
     */
    fun onViewClosed() {
        readingMapHelper.finish()
    }

    /**
     * Matching is exact and case-sensitive, so "Day" logs an error and returns null.
     */
    fun parseReadingMode(readingMode: String): ReadingMode? = when (readingMode) {
        "day" -> ReadingMode.Day
        "night" -> ReadingMode.Night
        "sepia" -> ReadingMode.Sepia
        else -> {
            Timber.tag(TAG).e("Unknown reading mode: $readingMode")
            null
        }
    }

    /**
     * Same exact matching as parseReadingMode; unknown values log and return null.
     */
    fun parseSpreadMode(spreadMode: String): SpreadMode? = when (spreadMode) {
        "double" -> SpreadMode.Double
        "single" -> SpreadMode.Single
        "auto" -> SpreadMode.Auto
        else -> {
            Timber.tag(TAG).e("Unknown spread mode: $spreadMode")
            null
        }
    }

    /**
     * Only LEFT and JUSTIFY are mapped; any other value logs and returns null.
     */
    fun parseTextAlignment(alignment: BookTextAlignment): TextAlignment? = when (alignment) {
        BookTextAlignment.LEFT -> TextAlignment.LEFT
        BookTextAlignment.JUSTIFY -> TextAlignment.JUSTIFY
        else -> {
            Timber.tag(TAG).e("Unknown text alignment: $alignment")
            null
        }
    }

    /**
     * Persists the choice in user settings; nothing is applied to the view here.
     */
    fun setLineHeight(lineHeight: BookLineHeight) {
        userSettings.setBooksLineHeight(lineHeight)
    }

    fun setTextAlignment(alignment: BookTextAlignment) {
        userSettings.booksTextAlignment = alignment
    }

    /**
     * Two calls half a second apart dispose the first pending save, so only the second location is
     * written, one second after it arrived. The delay runs on RxJava's computation scheduler by
     * default.
     */
    fun storeLocation(location: Locator) {
        currentReadingPosition = location
        savePositionDisposable?.dispose()
        // Saving is delayed so that a newer position cancels the pending one
        val saveLocation = Single.just(Unit).delay(1, TimeUnit.SECONDS).flatMap {
            bookReaderRepository.saveCurrentLocation(book, location)
        }
        savePositionDisposable = saveLocation.subscribeEmpty()
    }

    /**
     * Disposing the previous check keeps an answer for an old location from overwriting the flag
     * for the current one.
     */
    fun updateBookmarkState(location: List<Locator>) {
        isBookmarkedDisposable?.dispose()
        val single = bookReaderRepository.isBookmarked(book, location)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        isBookmarkedDisposable = single.subscribe({ isBookmarked ->
                _bookmarkLiveData.value = isBookmarked
            }, { err ->
                Timber.tag(TAG).e(err)
            })
    }

    /**
     * In-memory bookmarks and highlights for the open book, both empty by default.
     */
    data class BookContent(
        val bookmarks: BookBookmarks = BookBookmarks(),
        val highlights: BookHighlights = BookHighlights(),
    )

    /**
     * Snapshot of a successful load; search and bookmark taps reopen bookFile as a zip from here.
     */
    data class BookReaderDetails(
        val myLibraryItem: MyLibraryBookItem,
        val license: License,
        val bookFile: File,
        val encryptionManifest: EncryptionManifest?,
        val isSample: Boolean,
        val readingLocation: BookReadingLocation,
        val manifest: Manifest,
    )

    /**
     * Lets loadLicense take its source of open details from the caller instead of calling the open
     * helper directly.
     */
    interface OpenBookDetailsProvider {
        fun provide(): Single<OpenBookHelper.OpenBookDetails>
    }

    companion object {
        private const val TAG = "BookReaderViewModel"
    }
}

/*
 * Opens a book for reading and downloads its content first when needed. It checks connectivity,
 * then reuses, replaces or creates the stored license and library item for the book, and waits for
 * the download to finish. Public entry points run this chain on the IO scheduler and deliver the
 * result on the main thread behind a progress dialog. A success may first show a license-renewal
 * message before the reader opens, and each failure type is turned into a popup, alert or toast.
 * Library items are looked up by issue id in the shared catalog and persisted through the item
 * database adapter.
 */
package com.evsanor.dravino.android.mylibrary

import android.app.Activity
import android.app.AlertDialog
import android.widget.Toast
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.CheckLicenseHelper
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.exception.BookCanNotBeOpenedOfflineException
import com.evsanor.dravino.android.core.catalog.books.data.exception.BookDownloadingLimitException
import com.evsanor.dravino.android.core.catalog.books.data.exception.BookNotAvailableException
import com.evsanor.dravino.android.core.catalog.books.data.exception.PaidBookException
import com.evsanor.dravino.android.core.catalog.books.data.exception.RenewBookFailedException
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookRenewLicenseMessage
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.events.BookDownloadComplete
import com.evsanor.dravino.android.core.events.MyLibraryItemChangedEvent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.view.BookPurchasePopup
import com.evsanor.dravino.android.view.rx.RxProgressDialog
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Calendar

/**
 * Coordinates license handling, library item bookkeeping and downloads for opening a book, using
 * the repository for network calls and the service manager for the offline flag.
 */
class OpenBookHelper(
    private val booksRepository: BooksRepository,
    private val serviceManager: ServiceManager
) {
    /**
     * Result of the connectivity check: Offline carries the local item and license that passed the
     * offline checks, and Online carries nothing because the network path resolves everything
     * later.
     */
    sealed class OpenBookDependingOnService {
        data class Offline(val myLibraryBookItem: MyLibraryBookItem, val license: License) : OpenBookDependingOnService()
        object Online : OpenBookDependingOnService()
    }

    companion object {
        private const val TAG = "OpenBookHelper"
    }

    /**
     * Final result of the open chain: the library item to read, plus the license and an optional
     * renewal message to show before opening.
     */
    data class OpenBookDetails(val myLibraryBookItem: MyLibraryBookItem, val licenseWithMessage: LicenseeWithMessage)

    /**
     * Pairs a license with the server's renewal message, and that message is null unless it came
     * from a renew call.
     */
    data class LicenseeWithMessage(val license: License, val bookRenewLicenseMessage: BookRenewLicenseMessage? = null)

    /**
     * Offline opening needs a stored item with a license, an expiration date that has not passed
     * and a device clock not flagged as compromised, and it fails with
     * BookCanNotBeOpenedOfflineException otherwise.
     */
    private fun canOpenOffline(book: Book): Single<OpenBookDependingOnService> {
        val myLibraryBookItem = getMyLibraryBookItem(book)
        val context = ServiceLocator.getInstance().context
        return if (myLibraryBookItem != null) {
            val clockCompromised = CheckLicenseHelper.isClockCompromised(context)
            // A null expiration date counts as not expired, so an item that never had a date set
            // can still open offline.
            val expired = myLibraryBookItem.expirationDate?.before(Calendar.getInstance().time) ?: false
            val license = myLibraryBookItem.license
            if (license != null && !expired && !clockCompromised) {
                Single.just(OpenBookDependingOnService.Offline(myLibraryBookItem, license))
            } else {
                Single.error(BookCanNotBeOpenedOfflineException())
            }
        } else Single.error(BookCanNotBeOpenedOfflineException())
    }

    /**
     * True only when both the stored and the incoming content ids are present and differ, and any
     * null id yields false, so a missing id never triggers a content drop.
     */
    private fun contentIdHasChanged(myLibraryBookItem: MyLibraryBookItem, book: Book) = myLibraryBookItem.book?.content?.contentId?.let {
        book.content?.contentId?.let {
            myLibraryBookItem.book?.content?.contentId != it
        }
    } ?: false

    /**
     * On success the new license's URLs and sample flag are applied to the item in memory, and the
     * optional renewal message is carried through so renewLicense can pass its message along.
     */
    private fun createLicense(bookItem: MyLibraryBookItem, renewLicenseMessage: BookRenewLicenseMessage? = null): Single<LicenseeWithMessage> =
        bookItem.book?.let { book ->
            booksRepository.createLicense(book, bookItem.isSample)
                .doOnSuccess { license ->
                    updateUrls(bookItem, license, bookItem.isSample)
                }
                .map { license -> LicenseeWithMessage(license, renewLicenseMessage) }
        } ?: Single.error(Exception("Create License - book can not be null."))

    /**
     * Unlike the item overload, this only wraps the license and does not touch any stored library
     * item.
     */
    private fun createLicense(book: Book, isSample: Boolean): Single<LicenseeWithMessage> =
        booksRepository.createLicense(book, isSample)
            .map { LicenseeWithMessage(it) }

    /**
     * Resolves on the first BookDownloadComplete event for this item, then refreshes and persists
     * the item with the license; firstOrError ends the stream after that single event.
     */
    private fun getDownloadingObserver(myLibraryBookItem: MyLibraryBookItem, license: License, isSample: Boolean): Single<OpenBookDetails> {
        return RxBus.getDefault()
            .observerFor(BookDownloadComplete::class.java)
            .filter { it.myLibraryItem == myLibraryBookItem }
            .flatMapSingle {
                // Throws if the item has no book, and the error flows to the subscriber.
                getMyLibraryBookItemOrCreate(myLibraryBookItem.book!!, license, isSample)
            }
            .map { OpenBookDetails(it, LicenseeWithMessage(license)) }
            .firstOrError()
    }

    /**
     * Stops any download, removes stored files and resets the item's state before persisting it,
     * so a later download fetches the new content.
     */
    private fun dropBookContent(book: Book) {
        getMyLibraryBookItem(book)?.run {
            stopDownloading()
            cleanUpStorage()
            correctState()
            resetState()
            MyLibraryItemDbAdapter.update(this)
        }
    }

    /**
     * Clears a downloaded sample, marks the item as not a sample and posts SAMPLE_REMOVED so
     * library views refresh, and a non-sample item or a missing item is left alone.
     */
    internal fun dropSampleIfNeeded(book: Book) {
        getMyLibraryBookItem(book)?.let { item ->
            if (item.isSample) {
                item.run {
                    stopDownloading()
                    cleanUpStorage()
                    correctState()
                    resetState()
                    isSample = false
                    MyLibraryItemDbAdapter.update(this)
                    RxBus.getDefault().postEvent(
                        MyLibraryItemChangedEvent(this, MyLibraryItemChangedEvent.ItemChangeType.SAMPLE_REMOVED)
                    )
                }
            }
        }
    }

    /**
     * Books without content are fetched again by cid, so callers always receive a book with
     * content loaded.
     */
    internal fun getBookWithContent(book: Book?): Single<Book> {
        return if (book != null) {
            if (book.content == null)
                booksRepository.getBookDetails(book.cid)
            else Single.just(book)
        } else Single.error(Exception("Book can not be null."))
    }

    /**
     * Decides how to get a usable license, and each branch that touches the server may add a
     * renewal message.
     */
    internal fun getLicenseOrCreate(book: Book, isSample: Boolean): Single<LicenseeWithMessage> {
        val myLibraryBookItem = getMyLibraryBookItem(book)

        return myLibraryBookItem?.license?.let { license ->
            if (myLibraryBookItem.isSample && !isSample) {
                purchaseBook(book, false)
                    .flatMap { createLicense(book, isSample) }
            } else if (isExpired(license)) {
                // For an expired license a fresh one is requested first, and if that fails a renew
                // call is tried instead.
                createLicense(myLibraryBookItem)
                    .onErrorResumeNext {
                        renewLicense(myLibraryBookItem)
                    }
            } else if (contentIdHasChanged(myLibraryBookItem, book)) {
                // Stored content is dropped before renewing, and the old license is returned
                // together with the renewal message.
                Single.fromCallable { dropBookContent(book) }
                    .flatMap {
                        renewLicense(myLibraryBookItem)
                            .map { LicenseeWithMessage(license, it.bookRenewLicenseMessage) }
                    }
            } else {
                renewLicense(myLibraryBookItem)
                    .map { LicenseeWithMessage(license, it.bookRenewLicenseMessage) }
            }
        }
            ?: purchaseBook(book, isSample)
                .flatMap { createLicense(book, isSample) }
    }

    /**
     * Returns null when the catalog has no item for the issue id or the item is not a book item.
     */
    private fun getMyLibraryBookItem(book: Book): MyLibraryBookItem? {
        return (ServiceLocator.getInstance().myLibraryCatalog.findItem(book.issueId) as? MyLibraryBookItem)
    }

    /**
     * Reuses the stored item if one exists, refreshing its URLs, sample flag, license and
     * expiration and saving it; otherwise it builds, inserts and catalogs a new item. Either way
     * the returned item carries the given license.
     */
    internal fun getMyLibraryBookItemOrCreate(book: Book, license: License, isSample: Boolean): Single<MyLibraryBookItem> {
        var myLibraryBookItem = getMyLibraryBookItem(book)

        myLibraryBookItem?.run {
            updateUrls(this, license, isSample)
            updateExpirationDateIfOnline(this)
            MyLibraryItemDbAdapter.update(this)
        }

        if (myLibraryBookItem == null) {
            myLibraryBookItem = MyLibraryBookItem(book, license)
            updateUrls(myLibraryBookItem, license, isSample)
            updateExpirationDateIfOnline(myLibraryBookItem)
            // The insert result is stored as the item's id before the item is added to the
            // catalog.
            myLibraryBookItem.id = MyLibraryItemDbAdapter.insert(myLibraryBookItem)
            ServiceLocator.getInstance().myLibraryCatalog.add(myLibraryBookItem, false)
        }
        return Single.just(myLibraryBookItem)
    }

    /**
     * Maps open or download failures to UI: paid books show the purchase popup, missing, failed or
     * offline-blocked licenses show the expired dialog with a map shortcut, the download limit
     * shows a notice and logs analytics, and anything else shows a toast with the message.
     */
    private fun handleOpenOrDownloadBookThrowable(activity: Activity, routerFragment: RouterFragment?, throwable: Throwable) {
        when (throwable) {
            is PaidBookException -> {
                // The purchase popup needs an attached fragment view, so with no fragment or view
                // nothing is shown.
                routerFragment?.view?.let {
                    BookPurchasePopup.show(it, BookPurchasePopup.Content.Catalog)
                }
            }
            is BookNotAvailableException,
            is RenewBookFailedException,
            is BookCanNotBeOpenedOfflineException -> {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.books_license_expired_title))
                    .setMessage(activity.getString(R.string.books_license_expired_message))
                    .setPositiveButton(activity.getString(R.string.books_license_expired_button_open_map)) { di, _ ->
                        di.dismiss()
                        ServiceLocator.getInstance().navigationController.openHotspotMap(routerFragment, null)
                    }
                    .setNegativeButton(activity.getString(R.string.close)) { di, _ ->
                        di.dismiss()
                    }.show()
            }
            is BookDownloadingLimitException -> {
                AlertDialog.Builder(activity)
                    .setMessage(R.string.books_downloading_limit_message)
                    .setNegativeButton(activity.getString(R.string.btn_ok)) { di, _ ->
                        di.dismiss()
                    }.show()
                // The analytics event is sent right after the limit dialog is shown, not when it
                // is dismissed.
                ServiceLocator.getInstance().analyticsTracker.PR_BookLimitMessage()
            }
            else -> {
                Toast.makeText(activity, throwable.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A missing end date compares against 0, so it always counts as expired; for example now =
     * 1,700,000,000,000 ms exceeds 0.
     */
    private fun isExpired(license: License): Boolean {
        return Calendar.getInstance().time.time > (license.rights.end?.time ?: 0L)
    }

    private fun isOffline(): Boolean {
        val primaryService = serviceManager.primaryService
        // Either no network or a primary service flagged offline is enough, and a null primary
        // service counts only through the network check.
        return !NetworkConnectionManager.isNetworkAvailable() || primaryService?.isOffline == true
    }

    /**
     * Runs the open chain off the main thread with a progress dialog, then shows any renewal
     * message before calling doOnMessageClose. The subscription is added to the caller's composite
     * so clearing it cancels the work.
     */
    internal fun openBook(
        book: Book, isSample: Boolean, activity: Activity,
        routerFragment: RouterFragment?,
        doOnMessageClose: (OpenBookDetails) -> Unit,
        compositeDisposable: CompositeDisposable
    ) {
        compositeDisposable.add(
            openBookOrDownload(book, isSample)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxProgressDialog<OpenBookDetails>(activity))
                .subscribe({ openBookDetails ->
                    showMessageIfNeeded(activity, routerFragment, openBookDetails) {
                        doOnMessageClose(openBookDetails)
                    }
                }, {
                    Timber.tag(TAG).e(it.message.orEmpty())
                    handleOpenOrDownloadBookThrowable(activity, routerFragment, it)
                })
        )
    }

    /**
     * The returned value is only used to gate the chain: online always passes, while offline
     * passes only when canOpenOffline does.
     */
    private fun openBookDependingOnConnection(book: Book?): Single<OpenBookDependingOnService> {
        return book?.let {
            if (isOffline()) {
                canOpenOffline(book)
            } else {
                Single.just(OpenBookDependingOnService.Online)
            }
        } ?: Single.error(Exception("Book can not be null."))
    }

    /**
     * Public entry for opening a full book, which forces a non-sample request and starts the
     * reader once any renewal message is closed.
     */
    fun openBookOrDownload(book: Book, bookContentAvailability: BookContentAvailability,
                           activity: Activity, routerFragment: RouterFragment?,
                           compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            openBookDependingOnConnection(book)
                .flatMap { getOpenBookDetails(book, false) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxProgressDialog<OpenBookDetails>(activity))
                .subscribe({ openBookDetails ->
                    showMessageIfNeeded(activity, routerFragment, openBookDetails) {
                        activity.startActivityForResult(
                            ServiceLocator.getInstance()
                                .navigationController
                                .getBookReaderView(openBookDetails.myLibraryBookItem.book, false),
                            10001
                        )
                    }
                }, {
                    Timber.tag(TAG).e(it.message.orEmpty())
                    handleOpenOrDownloadBookThrowable(activity, routerFragment, it)
                })
        )
    }

    /**
     * Opens the book as non-sample, then either starts the reader for a ready item or starts its
     * download.
     */
    fun openBookOrDownload(book: Book, activity: Activity, routerFragment: RouterFragment?,
                           compositeDisposable: CompositeDisposable) {
        openBook(book, false, activity, routerFragment, { openBookDetails ->
            openBookOrDownload(openBookDetails.myLibraryBookItem, activity)
        },
            compositeDisposable)
    }

    /**
     * Looks up content availability first, and lookup errors are logged and treated as NoProducts
     * so the open attempt still proceeds.
     */
    fun openBookOrDownload(myLibraryBookItem: MyLibraryBookItem, activity: Activity,
                           routerFragment: RouterFragment?,
                           compositeDisposable: CompositeDisposable) {

        compositeDisposable.add(
            booksRepository.getBookContentAvailability(myLibraryBookItem.book)
                .onErrorReturn {
                    Timber.e(it)
                    BookContentAvailability.NoProducts
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Throws if the item has no book, and that error reaches the error handler
                    // below.
                    openBookOrDownload(myLibraryBookItem.book!!, it, activity, routerFragment, compositeDisposable)
                }, {
                    handleOpenOrDownloadBookThrowable(activity, routerFragment, it)
                })
        )
    }

    private fun openBookOrDownload(book: Book, isSample: Boolean): Single<OpenBookDetails> {
        return openBookDependingOnConnection(book)
            .flatMap {
                getOpenBookDetails(book, isSample)
            }
    }

    /**
     * Opens the reader only when the item has a book and is ready, and any other case starts a
     * download.
     */
    private fun openBookOrDownload(myLibraryBookItem: MyLibraryBookItem, activity: Activity) {
        myLibraryBookItem.book?.let { book ->
            if (myLibraryBookItem.isReady) {
                activity.startActivityForResult(
                    ServiceLocator.getInstance()
                        .navigationController
                        .getBookReaderView(myLibraryBookItem.book, false),
                    10001
                )
                return
            }
        }
        myLibraryBookItem.download(false)
    }

    /**
     * Samples skip purchasing, while full books check availability and buy only when needed.
     */
    internal fun purchaseBook(book: Book?, isSample: Boolean): Single<Unit> {
        return book?.let {
            if (isSample) {
                Single.just(Unit)
            } else {
                booksRepository.getBookContentAvailability(book)
                    .flatMap { purchaseBookIfNeeded(book, it) }
            }
        } ?: Single.error(Exception("Purchase book - book can not be null."))
    }

    /**
     * Free books are bought through their product, available books need no action, paid books fail
     * for the popup, and without products the error depends on whether the book is already in the
     * library.
     */
    private fun purchaseBookIfNeeded(book: Book, bookContentAvailability: BookContentAvailability): Single<Unit> {

        val myLibraryBookItem = getMyLibraryBookItem(book)

        return when (bookContentAvailability) {
            is BookContentAvailability.Free -> {
                booksRepository.purchaseBook(bookContentAvailability.bookPurchaseProduct)
            }
            is BookContentAvailability.Available -> {
                Single.just(Unit)
            }
            is BookContentAvailability.Paid -> {
                Single.error(PaidBookException())
            }
            is BookContentAvailability.NoProducts -> {
                if (myLibraryBookItem != null) {
                    Single.error(RenewBookFailedException())
                } else Single.error(BookNotAvailableException())
            }
        }
    }

    /**
     * Renews on the server, then requests a fresh license for the item, carrying the server's
     * renewal message along.
     */
    internal fun renewLicense(myLibraryBookItem: MyLibraryBookItem): Single<LicenseeWithMessage> {
        val book = myLibraryBookItem.book

        return if (book != null) {
            booksRepository.renewLicense(book)
                .flatMap { createLicense(myLibraryBookItem, it.message) }
        } else {
            Single.error(Exception("Renew license - Book can not be null."))
        }
    }

    /**
     * Fills each {key} placeholder in the message, for example "Expires in {days} days" with days
     * mapped to 3 becomes "Expires in 3 days".
     */
    private fun showMessageIfNeeded(activity: Activity, routerFragment: RouterFragment?, openBookDetails: OpenBookDetails, doOnMessageClose: () -> Unit) {
        val bookRenewLicenseMessage = openBookDetails.licenseWithMessage.bookRenewLicenseMessage
        var dialog: AlertDialog? = null
        bookRenewLicenseMessage?.let { message ->
            var text = message.defaultValue
            message.args?.let {
                it.forEach { arg ->
                    text = text.replace("{${arg.key}}", arg.value)
                }
            }

            // Only the close button runs doOnMessageClose, and the map button dismisses without
            // it.
            dialog = AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(activity.getString(R.string.books_license_expired_button_open_map)) { di, _ ->
                    di.dismiss()
                    routerFragment?.let {
                        ServiceLocator.getInstance().navigationController.openHotspotMap(routerFragment, null)
                    }
                }
                .setNegativeButton(activity.getString(R.string.close)) { di, _ ->
                    doOnMessageClose()
                    di.dismiss()
                }.show()
        }
        // Without a message no dialog is built, so the callback runs right away.
        if (dialog == null) doOnMessageClose()
    }

    /**
     * Ready items resolve at once, items already downloading wait for their completion event, and
     * others start a download and then wait.
     */
    internal fun startDownloadingIfNeeded(
        myLibraryBookItem: MyLibraryBookItem,
        license: License,
        isSample: Boolean
    ): Single<OpenBookDetails> = if (myLibraryBookItem.isReady) {
        Single.just(OpenBookDetails(myLibraryBookItem, LicenseeWithMessage(license, null)))
    } else {
        if (myLibraryBookItem.isDownloading) {
            getDownloadingObserver(myLibraryBookItem, license, isSample)
        } else {
            Single.fromCallable { myLibraryBookItem.download(false) }
                .flatMap { getDownloadingObserver(myLibraryBookItem, license, isSample) }
        }
    }

    /**
     * Offline access lasts 14 days from the last online open, which is the date canOpenOffline
     * checks, and offline calls leave the date unchanged.
     */
    private fun updateExpirationDateIfOnline(myLibraryBookItem: MyLibraryBookItem) {
        if (!isOffline()) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, 14)
            myLibraryBookItem.expirationDate = calendar.time
            MyLibraryItemDbAdapter.update(myLibraryBookItem)
        }
    }

    /**
     * Replaces the item's license URLs with the license's publication reference and clears any
     * renew error, posting a catalog event so views refresh. A null license leaves the item
     * untouched, and nothing is persisted here.
     */
    private fun updateUrls(myLibraryBookItem: MyLibraryBookItem, license: License?, isSample: Boolean) {
        license?.let {
            myLibraryBookItem.licenseUrls.clear()
            myLibraryBookItem.addLicenseUrl(it.publicationRef)
            myLibraryBookItem.isSample = isSample
            if (myLibraryBookItem.renewError()) {
                myLibraryBookItem.setRenewError(false)
                RxBus.getDefault().postEvent(MyLibraryCatalog.MyLibraryEvent())
            }
            myLibraryBookItem.license = license
        }
    }

    /**
     * Chooses the license to use, then ensures the library item exists and its content is
     * downloaded. Online expired licenses are replaced, changed content is dropped and downloaded
     * again, and a book with no stored license gets a new one.
     */
    fun getOpenBookDetails(book: Book, isSample: Boolean): Single<OpenBookDetails> {
        val myLibraryBookItem = getMyLibraryBookItem(book)

        // A stored sample stays a sample even when the caller asks for the full book, for example
        // stored true with requested false gives true.
        val isSample = myLibraryBookItem?.isSample == true || isSample

        return myLibraryBookItem?.license?.let { license ->
            when {
                !isOffline() && isExpired(license) -> {
                    booksRepository.createLicense(book, isSample)
                        .flatMap { newLicense ->
                            getMyLibraryBookItemOrCreate(book, newLicense, isSample)
                                .flatMap { startDownloadingIfNeeded(it, newLicense, isSample) }
                        }
                }
                // Content changes are only acted on online, so offline opens keep the stored
                // content.
                !isOffline() && contentIdHasChanged(myLibraryBookItem, book) -> {
                    Single.fromCallable { dropBookContent(book) }
                        .flatMap {
                            getMyLibraryBookItemOrCreate(book, license, isSample)
                                .flatMap { item -> startDownloadingIfNeeded(item, license, isSample) }
                        }
                }
                else -> {
                    getMyLibraryBookItemOrCreate(book, license, isSample)
                        .flatMap { startDownloadingIfNeeded(it, license, isSample) }
                }
            }

        } ?: booksRepository
            .createLicense(book, isSample)
            .flatMap { newLicense ->
                getMyLibraryBookItemOrCreate(book, newLicense, isSample)
                    .flatMap { startDownloadingIfNeeded(it, newLicense, isSample) }
            }
    }
}

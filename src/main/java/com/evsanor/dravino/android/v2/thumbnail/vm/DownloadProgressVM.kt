/*
 * Tracks the download status of one catalog entry for a thumbnail and publishes it through a
 * BehaviorSubject that keeps the latest State. The subject is seeded from the library catalog at
 * construction. It is then updated whenever a matching DownloadEvent or any library event arrives
 * on the RxBus. All subscriptions go into the caller's CompositeDisposable, so disposing it stops
 * the updates. Clicks pass the current state to the supplied callback.
 */
package com.evsanor.dravino.android.v2.thumbnail.vm

import android.app.Activity
import android.view.View
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.Newspaper.NewspaperType
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.events.DownloadEvent
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress.StateEnum
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class DownloadProgressVM(
    val newspaper: NewspaperIssueDescription,
    val subscription: CompositeDisposable,
    val booksRepository: BooksRepository?,
    private val onClick: (activity: Activity, view: View, state: State) -> Unit
) {

    /**
     * Written only when an item is downloading, so it keeps the last known percentage after the
     * download leaves that status.
     */
    var progress: Int = 0
    /**
     * Declared after progress because initializers run in order: if this came first, progress = 0
     * would run afterwards and overwrite any value extractState had just set.
     */
    val state: BehaviorSubject<State> = BehaviorSubject.createDefault(getCurrentState())

    init {
        subscription.add(
            RxBus.getDefault().observerFor(DownloadEvent::class.java)
                .filter { event ->
                    val item = event.item
                    if (item is MyLibraryDocumentItem) {
                        item.cid == newspaper.cid
                    } else if (item is MyLibraryBookItem) {
                        item.cid == newspaper.cid
                    } else {
                        item.cid == newspaper.cid && item.issueDate == newspaper.issueDate
                    }
                }
                .subscribe { state.onNext(extractState(it.item)) }
        )
        subscription.add(
            RxBus.getDefault().observerFor(DownloadEvent::class.java)
                .filter { event ->
                    val item = event.item
                    if (item is MyLibraryDocumentItem) {
                        item.cid == newspaper.cid
                    } else if (item is MyLibraryBookItem) {
                        item.cid == newspaper.cid
                    } else {
                        item.cid == newspaper.cid && item.issueDate == newspaper.issueDate
                    }
                }
                .subscribe { state.onNext(extractState(it.item)) }
        )
        // Library events are not filtered; each one re-reads this entry from the catalog.
        subscription.add(
            RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
                .subscribe { state.onNext(getCurrentState()) }
        )
    }

    /**
     * Checks run in a fixed priority, and the first match wins. For example, an item reporting
     * both a renew error and ready gives Error. A null item gives Stopped with isSample false.
     */
    private fun extractState(item: MyLibraryItem?): State {
        if (item == null) {
            return State(item, StateEnum.Stopped)
        }

        if (item.renewError()) {
            return State(item, StateEnum.Error)
        }

        if (item.isReady()) {
            return State(item, StateEnum.Ready, item.isSample)
        }

        if (item.isAdvice()) {
            return State(item, StateEnum.Stopped, item.isSample)
        }

        if (item.isDownloading()) {
            progress = item.progress
            return State(item, StateEnum.Downloading, item.isSample)
        }
        // Copied to a local so the null-safe call below reads one stable reference.
        val repository = booksRepository
        return when {
            // && binds tighter than ||, so book availability only counts for MyLibraryBookItem. A
            // null repository counts as unavailable, which gives Stopped rather than Cloud.
            item.isPaused() || item.isSemiReady() || item is MyLibraryBookItem && repository?.isBookAvailable(item) ?: false -> State(
                item,
                StateEnum.Cloud,
                item.isSample
            )
            else -> State(item, StateEnum.Stopped, item.isSample)
        }

    }

    /**
     * Picks the catalog lookup key from the runtime type. Document and book types are found by a
     * single id, and everything else by cid plus issueDate.
     */
    private fun getCurrentState(): State =
        when {
            newspaper is MyLibraryDocumentItem ->
                extractState(
                    ServiceLocator
                        .getInstance()
                        .myLibraryCatalog
                        .findItem(newspaper.issueId))
            newspaper is Newspaper && newspaper.type == NewspaperType.Document ->
                extractState(
                    ServiceLocator
                        .getInstance()
                        .myLibraryCatalog
                        .findItem(newspaper.documentId))
            newspaper is MyLibraryBookItem -> extractState(
                ServiceLocator
                    .getInstance()
                    .myLibraryCatalog
                    .findItem(newspaper.issueId))
            newspaper is Book -> extractState(
                ServiceLocator
                    .getInstance()
                    .myLibraryCatalog
                    .findItem(newspaper.issueId))
            else -> extractState(
                ServiceLocator
                    .getInstance()
                    .myLibraryCatalog
                    .findItem(newspaper.cid, newspaper.issueDate))
        }


    /**
     * Does nothing when activity is null. The subject starts with a default, so a state is
     * normally present.
     */
    fun handleClick(view: View, activity: Activity?) {
        activity?.let {
            state.value?.let { currentState ->
                onClick.invoke(activity, view, currentState)
            }
        }
    }

    /**
     * False for any entry that is not a MyLibraryItem.
     */
    fun isLocked(): Boolean =  (newspaper is MyLibraryItem) && newspaper.isPreventCleanup

    /**
     * isSample defaults to false, as used for the null-item case.
     */
    data class State(
        val item: MyLibraryItem?,
        val status: StateEnum,
        val isSample: Boolean = false
    )
}

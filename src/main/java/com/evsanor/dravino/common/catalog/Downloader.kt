/*
 * Tracks and drives the download of one issue, keyed by cid and date, by mapping the flags of the
 * matching library catalog item to a state, progress and error. Registered callbacks get each
 * update on the main thread. While at least one callback is registered, the object also listens on
 * the event bus and recomputes its state on each event. start checks the user and auth rules, then
 * either resumes an existing item or requests the issue from the server on an io thread, while
 * pause, cancel and delete act on the catalog item and push the result to callbacks.
 */
package com.evsanor.dravino.common.catalog

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.DownloadEvent
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.core.net.exception.ResponseException
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.common.ActivationError
import com.evsanor.dravino.common.AuthorizationError
import com.evsanor.dravino.common.CannotPerformOperation
import com.evsanor.dravino.common.PublicationNotFound
import com.evsanor.dravino.common.ServerError
import com.evsanor.dravino.common.ServerErrorText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class Downloader(
    private val cid: String,
    private val date: Date,
    private val downloadEventsNotifier: DownloadEventsNotifier,
) : Download {
    /**
     * Set by delete and cleared by start; updateState reads it so that an item vanishing during
     * this object's own deletion is not reported as PublicationNotFound.
     */
    @Volatile
    private var isRemoving: Boolean = false
    /**
     * A concurrent key set, so the main-thread loop in runCallbacksOnMainThread can iterate while
     * callbacks are added or removed under the lock.
     */
    private val callbacks: MutableSet<Download.Callback> = ConcurrentHashMap.newKeySet()
    /**
     * Holds the two bus subscriptions; clear rather than dispose keeps it usable when a callback
     * is added again later.
     */
    private val subscription = CompositeDisposable()

    /**
     * The three fields are written from bus, io and caller threads, hence the synchronized
     * accessors.
     */
    override var state: Download.DownloadState = Download.DownloadState.Stop
        @Synchronized get
        @Synchronized set
    override var progress: Int = 0
        @Synchronized get
        @Synchronized set
    override var error: Throwable? = null
        @Synchronized get
        @Synchronized set

    /**
     * Initial snapshot from the catalog, never carrying an error.
     */
    init {
        updateState(false)
    }

    private fun notifyDownloadedList() {
        downloadEventsNotifier.notifyDownloadsChanged()
    }

    /**
     * isEventForSpecificIssue is true only for a DownloadEvent matching this issue, the only case
     * where a missing item becomes PublicationNotFound.
     */
    private fun onDownloadEvent(isEventForSpecificIssue: Boolean) {
        updateState(isEventForSpecificIssue)
        runCallbacksOnMainThread(state, progress, error)
    }

    /**
     * Stores the values first so the getters match what callbacks receive; the callback loop then
     * uses the parameters, so later field changes don't alter this update.
     */
    @Synchronized
    private fun runCallbacksOnMainThread(state: Download.DownloadState, progress: Int, error: Throwable?) {
        this.state = state
        this.progress = progress
        this.error = error

        Completable.fromAction {
            callbacks.forEach {
                it.onUpdate(state, progress, error)
            }
        }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    private fun startListeningDownloadUpdates() {
        // Matches on both cid and issueDate; an event with a null item never passes.
        subscription.add(RxBus.getDefault().observerFor(DownloadEvent::class.java)
                .filter { it.item?.cid == cid && it.item?.issueDate == date }
                .subscribe { onDownloadEvent(true) })

        // Any library event, for any issue, triggers a recompute without the missing-item error.
        subscription.add(RxBus.getDefault().observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
                .subscribe { onDownloadEvent(false) })
    }

    private fun stopListeningDownloadUpdates() {
        subscription.clear()
    }

    /**
     * Refreshes state before replying so the new callback's immediate onUpdate, run on the calling
     * thread, reflects the catalog now; bus listening begins only with the first callback.
     */
    @Synchronized
    override fun addCallback(callback: Download.Callback) {
        updateState(false)
        if (callbacks.isEmpty()) {
            startListeningDownloadUpdates()
        }
        callbacks.add(callback)
        callback.onUpdate(state, progress, error)
    }

    override fun cancel() {
        delete()
    }

    /**
     * isRemoving is raised before the item is deleted so events caused by the deletion are not
     * reported as PublicationNotFound; callbacks then get Stop with progress 0.
     */
    fun delete() {
        isRemoving = true
        ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)?.delete()
        runCallbacksOnMainThread(Download.DownloadState.Stop, 0, null)
        notifyDownloadedList()
    }

    /**
     * Only a downloading item can be paused; otherwise the current state stays with
     * CannotPerformOperation, and a missing item gives Stop, 0 and PublicationNotFound.
     */
    override fun pause() {
        ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)
            ?.let { libraryItem ->
                if (libraryItem.isDownloading) {
                    libraryItem.pauseDownloading(false)
                    runCallbacksOnMainThread(Download.DownloadState.Pause, progress, null)
                } else {
                    runCallbacksOnMainThread(state, progress, CannotPerformOperation())
                }
            }
            ?: runCallbacksOnMainThread(Download.DownloadState.Stop, 0, PublicationNotFound())
    }

    @Synchronized
    override fun removeAllCallbacks() {
        callbacks.clear()
        stopListeningDownloadUpdates()
    }

    /**
     * Removing the last callback drops both bus subscriptions.
     */
    @Synchronized
    override fun removeCallback(callback: Download.Callback) {
        callbacks.remove(callback)
        if (callbacks.isEmpty()) {
            stopListeningDownloadUpdates()
        }
    }

    override fun start() {
        // Re-enables missing-item errors that a prior delete suppressed.
        isRemoving = false
        val user = ServiceLocator.getInstance().serviceManager.primaryService
        if (user == null) {
            runCallbacksOnMainThread(Download.DownloadState.Stop, 0, ActivationError())
            return
        }
        val hotzoneController: HotzoneController = ServiceLocator.getInstance().hotzoneController

        if (ServiceLocator.getInstance().appConfiguration.sdkSettings.authType == AppConfiguration.SDKAuthType.JWT) {
            // Under JWT an unregistered user needs an enabled hotzone whose radiantExpiration, in
            // seconds, is after now; with expiration 1000 and now 1000 s the check fails and
            // AuthorizationError is sent.
            if (!user.isRegisteredUser && (!hotzoneController.isEnabled || hotzoneController.lastStatus.radiantExpiration <= System.currentTimeMillis() / 1000)) {
                runCallbacksOnMainThread(Download.DownloadState.Stop, progress, AuthorizationError())
                return
            }
        }

        val myLibraryCatalog: MyLibraryCatalog = ServiceLocator.getInstance().myLibraryCatalog
        val item: MyLibraryItem? = myLibraryCatalog.findItem(cid, date)
        // A real catalog item is handled locally: paused or semi-ready resumes, otherwise not
        // ready just republishes the current state, and ready reports Ready. Virtual, advice or
        // missing items fall through to a server request.
        if (item != null && !item.isVirtual && !item.isAdvice) {
            if (!item.isReady) {
                if (item.isPaused || item.isSemiReady) {
                    item.resumeDownloading()
                    return
                }
                onDownloadEvent(false)
                return
            }
            runCallbacksOnMainThread(Download.DownloadState.Ready, progress, null)
            return
        }

        // The lookup and request run on an io thread; errors from the stream itself go to the
        // default error consumer.
        ServiceLocator.getInstance().newspaperProvider.getNewspaperObs(cid)
                .subscribeOn(Schedulers.io())
                .subscribe(result@{ optional ->
                    if (optional.value == null) {
                        runCallbacksOnMainThread(Download.DownloadState.Stop, progress, PublicationNotFound())
                        return@result
                    }
                    try {
                        val response = IssueService.requestIssue(cid, date, false, user, null, false)
                        response.setOpenOnReady(false)
                        // "IssueBuyingRequired" forces code 3; otherwise "result" is parsed,
                        // giving null if absent, while non-numeric text throws and lands in the
                        // Throwable branch.
                        val responseCode = when {
                            response.responseInfo["result-description"] == "IssueBuyingRequired" -> 3
                            else -> (response.responseInfo["result"] as String?)?.toInt()
                        }
                        when {
                            responseCode == 0 -> {
                                myLibraryCatalog.getMessages(user)
                                // The item is looked up again after getMessages; if it is still
                                // absent, CannotPerformOperation is reported.
                                val libraryItem = myLibraryCatalog.findItem(cid, date)
                                if (libraryItem != null) {
                                    libraryItem.setAllowMobileInternetDownload(true)
                                    libraryItem.manualDownload()
                                    notifyDownloadedList()
                                } else {
                                    runCallbacksOnMainThread(Download.DownloadState.Stop, progress, CannotPerformOperation())
                                }

                            }
                            // Codes 3 and 10 mean AuthorizationError, any other number ServerError
                            // with that code, and no code a "Wrong Response" text error.
                            responseCode == 3 || responseCode == 10 -> {
                                runCallbacksOnMainThread(Download.DownloadState.Stop, progress, AuthorizationError())
                            }
                            responseCode != null -> {
                                runCallbacksOnMainThread(Download.DownloadState.Stop, progress, ServerError(responseCode))
                            }
                            else -> {
                                runCallbacksOnMainThread(Download.DownloadState.Stop, progress, ServerErrorText("Wrong Response"))
                            }
                        }
                    } catch (error: ResponseException) {
                        timber.log.Timber.e(error)
                        runCallbacksOnMainThread(Download.DownloadState.Stop, progress, ServerError(error.responseErrorCode))
                    } catch (error: Throwable) {
                        timber.log.Timber.e(error)
                        runCallbacksOnMainThread(Download.DownloadState.Stop, progress, error)
                    }
                }, Functions.ERROR_CONSUMER)
    }

    /**
     * isReady is checked before isAdvice, so a ready advice item reports Ready while an unready
     * one is Stop even if downloading. Example: a matching DownloadEvent after the item was
     * removed elsewhere yields Stop, 0 and PublicationNotFound.
     */
    @Synchronized
    fun updateState(isDownloadEvent: Boolean) {
        val item = ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)
        state = when {
            item == null -> Download.DownloadState.Stop
            item.isReady -> Download.DownloadState.Ready
            item.isAdvice -> Download.DownloadState.Stop
            item.isDownloading -> Download.DownloadState.Progress
            item.isPaused || item.isSemiReady -> Download.DownloadState.Pause
            else -> Download.DownloadState.Stop
        }
        progress = item?.progress ?: 0
        error = if (item == null && isDownloadEvent && !isRemoving) PublicationNotFound() else null
    }
}

/*
 * Runs in the background while auto-delivery is on. It starts or resumes each unready catalog item
 * in message-id order, then polls every second until none is still downloading. Each item gets a
 * worker-specific downloading object. Its start hook attaches a progress listener and hands the
 * item to this worker's DownloadManager. Its stop hook halts the transfer and restores the
 * service-based object. The job returns success once it finishes.
 */
package com.evsanor.dravino.android.core.autodelivery.manager

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.downloading.DownloadManager
import com.evsanor.dravino.android.core.downloading.DownloadServiceNotificationHelper
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloading
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloadingViaService
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.MessageIdComparator
import com.evsanor.dravino.android.rx.RxBus

import java.util.Collections


import timber.log.Timber
class DQSyncWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * A single instance is shared by the start hook, the stop hook and startItemDownloading, so
     * start and stop reach the same manager.
     */
    internal val downloadManager = DownloadManager()
    internal val notificationHelper = DownloadServiceNotificationHelper()

    override fun doWork(): Result {

        if (isAutoDeliveryEnabled()) {
            ServiceLocator.getInstance().myLibraryCatalog.getMessages(true, true)
            val items = ServiceLocator.getInstance().myLibraryCatalog.items.apply {
                // Sorted with MessageIdComparator so items are started in that order.
                Collections.sort(this, MessageIdComparator())
            }

            items.forEach {
                if (it != null && !it.isReady) {
                    // When Wi-Fi-only is on and there is no Wi-Fi, items not allowed on mobile
                    // data are paused and skipped; return@forEach acts as continue.
                    if (!isDownloadAllowed() && !it.isAllowMobileInternetDownload) {
                        it.pauseDownloading()
                        return@forEach
                    }

                    // Set before download or resume, so the hooks below are the ones attached to
                    // the item from here on.
                    it.myLibraryItemDownloading = getMyLibraryDownloadingViaWorker(
                        applicationContext,
                        it
                    )

                    // Auto-paused items are resumed rather than started again.
                    if (it.isAutoPaused) {
                        it.resumeDownloading()
                    } else {
                        it.download(true)
                    }
                }
            }

            // Blocks the worker thread with no time limit, checking once a second until no item is
            // both downloading and unready.
            do {
                val incompleteItem = items.any {
                    it.isDownloading && !it.isReady
                }
                Thread.sleep(1000)
            } while (incompleteItem)
        }

        return Result.success()
    }

    private fun getMyLibraryDownloadingViaWorker(context: Context, myLibraryItem: MyLibraryItem) = object :
        MyLibraryItemDownloading(myLibraryItem) {

        override fun startDownloadingProcess() {
            Timber.tag("getMyLibraryDownloadingViaWorker").d("startDownloadingProcess")
            startItemDownloading(context, myLibraryItem)
        }

        override fun stopDownloadingProcess() {
            Timber.tag("getMyLibraryDownloadingViaWorker").d("stopDownloadingProcess")
            // The item itself is halted only while downloads are blocked, but the DownloadManager
            // job is always stopped.
            if (itemNeedToBeDownloaded(myLibraryItem)) {
                myLibraryItem.stopDownloading()
            }
            // Books are stopped by cid; other items are stopped by messageId.
            if (myLibraryItem is MyLibraryBookItem) {
                downloadManager.stop(myLibraryItem.cid)
            } else {
                downloadManager.stop(myLibraryItem.messageId.toLong())
            }
            // Switch back to service-based downloading
            myLibraryItem.myLibraryItemDownloading =
                MyLibraryItemDownloadingViaService(myLibraryItem)

            notificationHelper.updateDownloadNotification(context)
        }
    }

    private fun isAutoDeliveryEnabled() = ServiceLocator.getInstance().userSettings.isAutoDelivery

    /**
     * False only when Wi-Fi-only is on and Wi-Fi is unavailable.
     */
    private fun isDownloadAllowed() = !ServiceLocator.getInstance().userSettings.isWifiOnly || NetworkConnectionManager.isWifiAvailable()

    internal fun itemNeedToBeDownloaded(item: MyLibraryItem): Boolean {
        // Example: with Wi-Fi-only on and only mobile data available, an unready item that is
        // mid-download gives true.
        return (!NetworkConnectionManager.isNetworkAvailable() || !isDownloadAllowed()) && !item.isReady && item.isDownloading
    }

    internal fun startItemDownloading(context: Context, item: MyLibraryItem) {

        // Runs on every progress update. Once the item is ready, it also posts a library event and
        // records the completion.
        item.setOnDownloadProgressListener {

            notificationHelper.updateDownloadNotification(context)
            if (item.hasThumbnail()) {
                notificationHelper.showRichNotification(context, item)
            }

            if (item.isReady) {
                RxBus.getDefault().postEvent(MyLibraryCatalog.MyLibraryEvent())
                ServiceLocator.getInstance().analyticsTracker.PR_DownloadCompleted(item)
            }
        }

        // If a base dir is set but its data dir does not exist, the item is stopped and paused
        // instead of started; a null base dir goes straight to start.
        if (item.baseDir != null && !item.getDataDir(true).exists()) {
            if (itemNeedToBeDownloaded(item)) {
                item.stopDownloading()
            }
            if (item is MyLibraryBookItem) {
                downloadManager.stop(item.cid)
            } else {
                downloadManager.stop(item.id)
            }
            item.pauseDownloading()
        } else {
            downloadManager.start(item)
        }
    }
}

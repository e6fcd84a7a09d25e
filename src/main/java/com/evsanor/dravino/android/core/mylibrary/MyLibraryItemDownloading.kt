/*
 * Manages a library item's download state. download checks the pause, readiness and wifi-only
 * settings, then sets a state bit and calls the subclass's startDownloadingProcess hook. Pause,
 * resume and stop change bits in myLibraryItem.mState, save them with
 * MyLibraryItemDbAdapter.updateState, and finish in the start or stop hook. Subclasses supply only
 * those two hooks.
 */
package com.evsanor.dravino.android.core.mylibrary

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.downloading.PauseAutoDownloadEvent
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus

abstract class MyLibraryItemDownloading(val myLibraryItem: MyLibraryItem) {

    abstract fun startDownloadingProcess()

    abstract fun stopDownloadingProcess()

    fun download(forceDownload: Boolean) {
        // Skip if paused, already downloading, or already ready and not forced
        if (myLibraryItem.isPaused() || myLibraryItem.isDownloading() || myLibraryItem.isReady() && !forceDownload)
            return

        // The item is paused instead of downloaded only when all three conditions hold, so an item
        // allowed to use mobile internet skips the wifi check.
        if (!myLibraryItem.mIsAllowMobileInternetDownload && !NetworkConnectionManager.isWifiAvailable()
                && ServiceLocator.getInstance().getUserSettings().isWifiOnly())
        // No wifi and wifi only downloading
        {
            myLibraryItem.pauseDownloading()
            return
        } else {
            myLibraryItem.mState.set(myLibraryItem.getState() or 2)
        }

        // Do downloading
        startDownloadingProcess()
    }

    fun pauseDownloading(autoPause: Boolean) {
        if (autoPause)
            // An auto pause ORs in 0x1100. A manual pause clears 0x1000 and sets 0x100, so a state
            // of 0x1102 becomes 0x0102.
            myLibraryItem.mState.set(myLibraryItem.getState() or 0x1100)
        else
            myLibraryItem.mState.set(myLibraryItem.getState() and 0x1000.inv() or 0x100)

        if (autoPause && myLibraryItem.mNeedToShowAutoDeliveryPaused) {
            RxBus.getDefault().postEvent(PauseAutoDownloadEvent(myLibraryItem))
            myLibraryItem.mNeedToShowAutoDeliveryPaused = false
        }

        // The state is saved here because stopDownloading returns without writing when the item is
        // not downloading.
        MyLibraryItemDbAdapter.updateState(myLibraryItem.mId, myLibraryItem.getState())

        stopDownloading()
    }

    fun resumeDownloading() {
        // Both pause bits are cleared and saved before download(true). download still returns
        // while isPaused() holds, and the force flag only skips the isReady check.
        myLibraryItem.mState.set(myLibraryItem.getState() and 0x1100.inv())

        MyLibraryItemDbAdapter.updateState(myLibraryItem.mId, myLibraryItem.getState())

        download(true)
    }

    fun stopDownloading() {
        if (!myLibraryItem.isDownloading())
            return

        // The listener is removed and the state is saved before the subclass stop hook runs.
        myLibraryItem.removeOnDownloadProgressListener()

        myLibraryItem.mState.set(myLibraryItem.getState() and 2.inv())

        MyLibraryItemDbAdapter.updateState(myLibraryItem.mId, myLibraryItem.getState())

        stopDownloadingProcess()
    }
}

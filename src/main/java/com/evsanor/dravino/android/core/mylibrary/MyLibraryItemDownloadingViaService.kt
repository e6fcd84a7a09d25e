/*
 * Passes the start and stop hooks to the download service helper from ServiceLocator. Starting
 * identifies the item by mId, and stopping identifies it by mMessageId.
 */
package com.evsanor.dravino.android.core.mylibrary

import timber.log.Timber
import com.evsanor.dravino.android.di.ServiceLocator

class MyLibraryItemDownloadingViaService(myLibraryItem: MyLibraryItem) : MyLibraryItemDownloading(myLibraryItem) {

    override fun startDownloadingProcess() {
        Timber.tag("MyLibraryItemDownloadingViaService").d("startDownloadingProcess")
        ServiceLocator.getInstance().getDownloadServiceHelper().startDownloading(myLibraryItem.mId)
    }

    override fun stopDownloadingProcess() {
        Timber.tag("MyLibraryItemDownloadingViaService").d("stopDownloadingProcess")
        ServiceLocator.getInstance().getDownloadServiceHelper().stopDownloading(myLibraryItem.mMessageId)
    }
}

/*
 * Downloads a book item's file with one job. start works under a lock on mDownloadJobs: it reloads
 * the job's URLs from the item's license URLs, then adds or removes the job depending on state bit
 * 0x80, then starts every job in the list. mItem must be a MyLibraryBookItem, because getFile
 * casts it.
 */
package com.evsanor.dravino.android.core.mylibrary.book

import com.evsanor.dravino.android.core.ThreadPool
import com.evsanor.dravino.android.core.events.BookDownloadComplete
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloader
import com.evsanor.dravino.android.rx.RxBus

import java.io.File

class MyLibraryBookItemDownloader(item: MyLibraryItem, threadPool: ThreadPool) : MyLibraryItemDownloader(item, threadPool) {

    /**
     * The job writes to the item's book file and posts BookDownloadComplete when it finishes.
     */
    private val bookJob = object : DownloadJob(
            128,
            true,
            10,
            60
    ) {
        override fun getFile(): File {
            return (mItem as MyLibraryBookItem).getBookFile()
        }

        override fun onComplete() {
            RxBus.getDefault().postEvent(BookDownloadComplete(mItem))
        }
    }

    override fun start() {
        synchronized(mDownloadJobs) {
            // The URLs are cleared before they are refilled so that repeated start calls do not
            // add the same URLs twice.
            bookJob.mUrls.clear()
            mItem.licenseUrls.forEach { bookJob.mUrls.add(it) }

            // 0x80 equals 128, the value given to this job and set as STATE_HAS_EVERYTHING. A
            // state of 0x02 adds the job once, and a state of 0x82 stops and removes it.
            if (state and 0x80 == 0) {
                if (!mDownloadJobs.contains(bookJob)) {
                    mDownloadJobs.add(bookJob)
                }
            } else stopAndRemoveJob(bookJob)

            // Every job in the list is started here, including jobs that were already present.
            mDownloadJobs.forEach {
                it.start()
            }
        }
    }
}

package com.evsanor.dravino.android.core.downloading

/**
 * Starts and stops library downloads in the download service (DownloadServiceHelper binds to
 * DownloadService). ServiceLocator hands the one instance out as getDownloadServiceHelper.
 */
interface DownloadServiceManager {
    /** Starts downloading the library item with this id; -1 resumes every pending item. */
    fun startDownloading(id: Long)

    fun stopDownloading(id: Long)
}

package com.evsanor.dravino.android.core

import com.evsanor.dravino.android.core.utils.FilesCleaner

/**
 * The start-up housekeeping Bootstrap runs once on the thread pool, after the app has settled:
 * the temp folder, orphaned issue files and store thumbnails are cleaned.
 */
class InitTask : ThreadPool.TagedRunnable("InitTask") {

    override fun run() {
        FilesCleaner.cleanFiles()
    }
}

/*
 * Lets listeners subscribe, each receiving a Disposable, and broadcasts download changes.
 */
package com.evsanor.dravino.common.catalog

import io.reactivex.disposables.Disposable

interface DownloadEventsNotifier {
    fun observe(listener: () -> Unit): Disposable
    fun notifyDownloadsChanged()
}

/*
 * Collects packed logs, uploads them and reports the result to a callback on the main thread.
 * Packing and upload run on the io scheduler. On success the callback gets the upload URL and a
 * device summary; on any failure it gets null values and the error.
 */
package com.evsanor.dravino.common

import android.os.Build

import com.evsanor.dravino.android.core.logger.LogPacker
import com.evsanor.dravino.android.core.net.LogsUploadService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.common.callback.LogsCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber
class Logs {
    /**
     * Reads device and settings data from the service locator; trimIndent removes the shared
     * leading indentation and the blank first and last lines.
     */
    private fun getAdditionalInfo(): String {
        val generalInfo = ServiceLocator.getInstance().generalInfo
        val userSettings = ServiceLocator.getInstance().userSettings

        return """
            Model: ${generalInfo.systemManufacturer} ${generalInfo.systemModel}
            Android Version: ${Build.VERSION.RELEASE}
            Device ID: ${generalInfo.deviceId}
            Push token: ${userSettings.pushId}
            Package ID: ${generalInfo.packageName}
        """.trimIndent()
    }

    private fun processSuccess(callback: LogsCallback, url: String) {
        try {
            // If building the summary or the callback itself throws, the callback is called again
            // with nulls and that error.
            callback.onComplete(url, getAdditionalInfo(), null)
        } catch (exc: Throwable) {
            Timber.e(exc)
            callback.onComplete(null, null, exc)
        }
    }

    fun getLogs(callback: LogsCallback) {
        LogPacker.logs
            .subscribeOn(Schedulers.io())
            .flatMap { LogsUploadService().uploadLogs(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { processSuccess(callback, it) },
                { callback.onComplete(null, null, it) }
            )
    }
}

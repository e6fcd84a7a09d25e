/*
 * Listener given a nullable link, nullable extra text and nullable error.
 */
package com.evsanor.dravino.common.callback

interface LogsCallback {
    fun onComplete(
        linkToUploadedLogs: String?,
        additionalInfo: String?,
        error: Throwable?
    )
}

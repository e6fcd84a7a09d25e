package com.evsanor.dravino.android.core.crashreporting

/**
 * Reports exceptions that were caught and handled, so developers can still see them.
 */
interface CrashReportService {
    /**
     * Signal that an exception was handled, but the developers should take a look at it
     * @param e The exception you want to send back to the developer
     */
    fun sendHandledException(e: Throwable)
}

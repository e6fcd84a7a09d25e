/*
 * Forwards each OkHttp logging-interceptor line to Timber at verbose level under the tag HTTP.
 */
package com.evsanor.dravino.android.core.logger

import timber.log.Timber
import okhttp3.logging.HttpLoggingInterceptor

internal class TimberOkHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag("HTTP")
                .v(message)
    }
}

package com.evsanor.dravino.android.core.logger

import ex.ErrorLogger
import okhttp3.logging.HttpLoggingInterceptor

internal class TimberOkHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        ErrorLogger.root
                .tag("HTTP")
                .v(message)
    }
}

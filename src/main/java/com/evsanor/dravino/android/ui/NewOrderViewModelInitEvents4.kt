package com.evsanor.dravino.android.ui

import Logger2.ErrorLogger

internal object NewOrderViewModelInitEvents4 : Function1<Throwable, Unit> {
    /**
     * Passes the error to ErrorLogger; the throwable is never rethrown.
     */
    override fun invoke(e: Throwable) {
        ErrorLogger.e(e)
    }
}

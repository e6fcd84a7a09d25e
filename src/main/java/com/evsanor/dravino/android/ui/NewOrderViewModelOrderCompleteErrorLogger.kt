package com.evsanor.dravino.android.ui

import timber.log.Timber

internal object NewOrderViewModelOrderCompleteErrorLogger : Function1<Throwable, Unit> {
    /**
     * Passes the error to Timber; the throwable is never rethrown.
     */
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}

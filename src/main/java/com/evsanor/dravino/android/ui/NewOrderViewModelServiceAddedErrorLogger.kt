package com.evsanor.dravino.android.ui

import timber.log.Timber

internal object NewOrderViewModelServiceAddedErrorLogger : Function1<Throwable, Unit> {
    /**
     * Sends the error to Timber; nothing is rethrown from here.
     */
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}

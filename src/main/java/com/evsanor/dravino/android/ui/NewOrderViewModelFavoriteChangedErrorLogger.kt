package com.evsanor.dravino.android.ui

import timber.log.Timber

private object NewOrderViewModelFavoriteChangedErrorLogger : (Throwable) -> Unit {
    /**
     * Hands the error to Timber; the throwable is not rethrown.
     */
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}

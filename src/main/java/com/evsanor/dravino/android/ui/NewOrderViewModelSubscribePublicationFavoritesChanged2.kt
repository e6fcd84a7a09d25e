package com.evsanor.dravino.android.ui

import timber.log.Timber

private object NewOrderViewModelSubscribePublicationFavoritesChanged2 : (Throwable) -> Unit {
    /**
     * Hands the error to Timber; the throwable is not rethrown.
     */
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}

package com.evsanor.dravino.android.ui

import Logger2.ErrorLogger

private object NewOrderViewModelSubscribePublicationFavoritesChanged2 : (Throwable) -> Unit {
    /**
     * Hands the error to ErrorLogger; the throwable is not rethrown.
     */
    override fun invoke(e: Throwable) {
        ErrorLogger.e(e)
    }
}

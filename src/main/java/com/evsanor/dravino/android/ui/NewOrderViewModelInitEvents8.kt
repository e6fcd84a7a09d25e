package com.evsanor.dravino.android.ui

import Logger2.ErrorLogger

internal object NewOrderViewModelInitEvents8 : Function1<Throwable, Unit> {
    /**
     * Sends the error to ErrorLogger; nothing is rethrown from here.
     */
    override fun invoke(e: Throwable) {
        ErrorLogger.e(e)
    }
}

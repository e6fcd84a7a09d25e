package com.evsanor.dravino.android.ui

import Logger2.ErrorLogger

internal object NewOrderViewModelInitEvents2 : Function1<Throwable, Unit> {
    /**
     * Hands each throwable to ErrorLogger and never rethrows it.
     */
    override fun invoke(e: Throwable) {
        ErrorLogger.e(e)
    }
}

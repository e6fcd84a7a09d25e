package com.evsanor.dravino.android.ui

import Logger2.ErrorLogger

internal object NewOrderViewModelInitEvents6 : Function1<Throwable, Unit> {
    /**
     * Hands the throwable to ErrorLogger and returns without rethrowing.
     */
    override fun invoke(e: Throwable) {
        ErrorLogger.e(e)
    }
}

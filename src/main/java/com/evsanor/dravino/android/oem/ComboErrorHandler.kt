package com.evsanor.dravino.android.oem

import logging.Logger

object ComboErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Errors are only logged, never rethrown.
        Logger.e(e)
    }
}

package com.evsanor.dravino.android.ui

import timber.log.Timber

internal object NewOrderViewModelCatalogReadyErrorLogger : Function1<Throwable, Unit> {
    /**
     * Hands each throwable to Timber and never rethrows it.
     */
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}

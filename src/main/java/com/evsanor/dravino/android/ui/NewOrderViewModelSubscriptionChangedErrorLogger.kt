package com.evsanor.dravino.android.ui

import timber.log.Timber

internal object NewOrderViewModelSubscriptionChangedErrorLogger : Function1<Throwable, Unit> {
    /**
     * Hands the throwable to Timber and returns without rethrowing.
     */
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}

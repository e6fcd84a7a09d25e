package com.evsanor.dravino.android.oem

import timber.log.Timber


/**
 * Second error callback that likewise only logs the throwable with Timber.
 */
object OnCreateSecondErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}

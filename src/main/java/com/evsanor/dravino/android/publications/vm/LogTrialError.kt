/*
 * Logs any given throwable through Timber at error level.
 */
package com.evsanor.dravino.android.publications.vm

import timber.log.Timber

internal class LogTrialError : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}

/*
 * Reports handled exceptions to Firebase Crashlytics, except when the app runs in SDK mode.
 */
package com.evsanor.dravino.android.core.crashreporting

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import timber.log.Timber
class FabricCrashReportService(
    private val appConfiguration: AppConfiguration
): CrashReportService {
    override fun sendHandledException(e: Throwable) {
        try {
            if(!appConfiguration.appMode.isSdkMode) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        catch (t: Throwable) {
            // Any failure while reporting is logged here instead of reaching the caller.
            Timber.e(t)
        }
    }
}

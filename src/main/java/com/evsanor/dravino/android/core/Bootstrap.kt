/*
 * Runs one-time app startup: logs the version under the app name tag, enables cookies, schedules
 * InitTask and creates notification channels.
 */
package com.evsanor.dravino.android.core

import android.webkit.CookieManager
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import timber.log.Timber
object Bootstrap {

    @JvmStatic
    fun init(instance: ServiceLocator) {
        val info = "Started version " + instance.generalInfo.appVersion
        Timber.tag(instance.context.getString(R.string.app_name)).i(info)

        // Cookie setup failures are only logged, so startup still goes on.
        try {
            CookieManager.getInstance().setAcceptCookie(true)
            CookieManager.setAcceptFileSchemeCookies(true)
        } catch (t: Throwable) {
            Timber.e(t)
        }

        // The handler posts after 10 seconds, and only then is InitTask handed to the default
        // pool.
        HandlerHolder.getHandler()
                .postDelayed({ ThreadPool.getDefault().execute(InitTask()) }, 10000)

        UserNotification.createChannels(instance.getContext())
    }

}

/*
 * Decides whether the backend answers a ping, trying a short timeout first and then a longer one.
 * The check returns false whenever the device reports no network. In instant-app mode the server
 * counts as reachable without any ping. The ping skips auth and client info.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.net.exception.ResponseException
import timber.log.Timber
class ReachabilityService(appConfiguration: AppConfiguration) {
    private val isInstantApp = appConfiguration.appMode.isInstantApp

    private fun isServerReachableInternal(service: Service?, timeout: Int): Boolean {
        val helper = HttpRequestHelper("ping")
            .setAppendAuthInfo(false)
            .setAppendClientInfo(false)

        return try {
            helper.sendRequest(service, timeout)
            true
        } catch (e: ResponseException) {
            Timber.e(e)
            true
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    fun isServerReachable(service: Service?, timeout: Int): Boolean {
        if (!NetworkConnectionManager.isNetworkAvailable()) return false

        val isOffline = service != null && service.isOffline
        // For an offline service the first ping waits at least 1000 ms, so a timeout of 300
        // becomes 1000 with a 5000 retry. An online service keeps 300 and retries with 30000.
        val shortTimeout = if (isOffline) Math.max(timeout, 1000) else timeout
        val longTimeout = if (isOffline) 5000 else 30000

        // A failed first ping is retried once with a fixed timeout
        return isInstantApp
                || isServerReachableInternal(service, shortTimeout)
                || isServerReachableInternal(service, longTimeout)
    }
}

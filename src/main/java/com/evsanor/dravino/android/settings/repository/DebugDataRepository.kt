/*
 * Carries out the debug settings actions by writing to UserSettings and then resetting network
 * state, so later requests go to the selected server. Enabling debug mode and switching the
 * service run the same steps in order: point HttpRequestHelper at the server, reset and
 * re-download resource URLs, clear the request cache, deauthorize and then reauthorize the primary
 * service, and reload every service's catalog. Disabling debug mode only restores the productive
 * server.
 */
package com.evsanor.dravino.android.settings.repository

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.logger.AndroidLogcatTree
import com.evsanor.dravino.android.core.net.HttpRequestHelper
import com.evsanor.dravino.android.core.net.PRRequestCache
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper

import timber.log.Timber

class DebugDataRepository(
    private val userSettings: UserSettings,
    private val serviceMapper: ServiceMapper,
    private val resourceUrlDownloader: ResourceUrlDownloader,
    private val deviceAuthorizationManager: DeviceAuthorizationManager,
    private val serviceManager: ServiceManager
) : DebugRepository {

    override suspend fun enableDebugMode(enable: Boolean) {
        userSettings.setDebugMode(enable)
        // Plants a logcat tree only when none is already in the forest, so toggling repeatedly
        // adds no duplicate log output; the tree stays planted after debug mode is disabled.
        if (Timber.forest().none { it is AndroidLogcatTree }) {
            Timber.plant(AndroidLogcatTree(false))
        }
        if (enable) {
            HttpRequestHelper.setCurrentServer(userSettings.debugServerName)
            resourceUrlDownloader.resetAll()
            resourceUrlDownloader.downloadAsync()
            PRRequestCache.clearCache()
            // Deauthorizing first makes the following authorize call start fresh against the
            // server that was just set.
            deviceAuthorizationManager.deauthorize(serviceManager.primaryService, false)
            deviceAuthorizationManager.authorize()
            serviceManager.services.forEach { service: Service ->
                CatalogManager.get(service, true)
            }
        } else {
            HttpRequestHelper.restoreProductiveServer()
        }
    }

    override fun enabledEinkMode(enable: Boolean) {
        userSettings.setEinkMode(enable)
    }

    override fun getAvailableServicesList(): List<String> = HttpRequestHelper.getServiceList().toList()

    override fun getCurrentService(): String? = userSettings.debugServerName

    /**
     * Returns -1 when the stored server name is null or missing from the list.
     */
    override fun getCurrentServicePosition(): Int =
        HttpRequestHelper.getServiceList().indexOf(userSettings.debugServerName)

    override suspend fun resetActivation() {
        deviceAuthorizationManager.deauthorize(serviceManager.primaryService, false)
        deviceAuthorizationManager.authorize()
    }

    override suspend fun updateCurrentService(serviceName: String) {
        // The name is saved first, so getCurrentService and getCurrentServicePosition already
        // report it while the resets below run.
        userSettings.debugServerName = serviceName
        HttpRequestHelper.setCurrentServer(serviceName)
        serviceMapper.serviceKey = serviceName
        serviceMapper.setCurrentService(serviceName)
        resourceUrlDownloader.resetAll()
        resourceUrlDownloader.downloadAsync()
        PRRequestCache.clearCache()
        deviceAuthorizationManager.deauthorize(serviceManager.primaryService, false)
        deviceAuthorizationManager.authorize()
        serviceManager.services.forEach { service: Service ->
            CatalogManager.get(service, true)
        }
    }
}

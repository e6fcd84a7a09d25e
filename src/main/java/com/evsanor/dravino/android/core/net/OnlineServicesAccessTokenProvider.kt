/*
 * Supplies the online token for the primary service, computed again on each read of the property.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability

class OnlineServicesAccessTokenProvider(private val serviceManager: ServiceManager,
                                        private val serviceReachability: ServiceReachability) {

    val accessToken: String
        get() {
            val primaryService: Service? = serviceManager.primaryService
            // An empty string, not null, means there is no primary service or it is unreachable,
            // so callers must check for emptiness.
            return if (primaryService != null && serviceReachability.isReachable(primaryService)) {
                AuthService.getOnlineToken(primaryService)
            } else ""
        }
}

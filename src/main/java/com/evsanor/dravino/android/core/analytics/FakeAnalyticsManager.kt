/*
 * AnalyticsManager whose setup is empty and whose trackers are fresh FakeAnalyticsTracker
 * instances.
 */
package com.evsanor.dravino.android.core.analytics

import android.app.Application
import android.content.Context
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo

class FakeAnalyticsManager : AnalyticsManager {
    /**
     * Ignores every argument; each call constructs a separate tracker.
     */
    override fun getAnalyticsTracker(
        context: Context,
        serviceManager: ServiceManager,
        appConfiguration: AppConfiguration,
        generalInfo: GeneralInfo
    ): AnalyticsTracker = FakeAnalyticsTracker()

    /**
     * Does nothing, so calling it before tracking is optional.
     */
    override fun initialise(application: Application, appConfiguration: AppConfiguration) {
    }

}

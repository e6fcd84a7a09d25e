/*
 * Contract for building an AnalyticsTracker from a context, service manager, configuration and
 * general info, plus an application-level setup step that receives the app configuration.
 */
package com.evsanor.dravino.android.core.analytics

import android.app.Application
import android.content.Context
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo

interface AnalyticsManager {
    fun getAnalyticsTracker(context: Context, serviceManager: ServiceManager, appConfiguration: AppConfiguration, generalInfo: GeneralInfo): AnalyticsTracker

    fun initialise(application: Application, appConfiguration: AppConfiguration)
}

/*
 * Creates the TrialEligibilityService, handing it the ServiceManager it is given.
 */
package com.evsanor.dravino.android.core.net.di

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.net.TrialEligibilityService

class NetModule {

    fun provideTrialEligibilityService(serviceManager: ServiceManager): TrialEligibilityService {
        return TrialEligibilityService(serviceManager)
    }
}

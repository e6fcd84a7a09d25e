/*
 * Supplies the sign-in fragment with the first configured sign-in provider, the primary service
 * and general info, and logs the login to analytics once authorization succeeds.
 */
package com.evsanor.dravino.android.oem.authentication.socialsignin

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider

class SocialSignInViewModel(private val clientConfigRepository: ClientConfigRepository, private val serviceManager: ServiceManager, val generalInfo: GeneralInfo, val analyticsTracker: AnalyticsService) : ViewModel() {

    /**
     * Only the first configured option is used. An empty map gives null.
     */
    val primarySignInOption: SocialSingInProvider?
        get() = clientConfigRepository.getSignInOptions().values.firstOrNull()

    /**
     * Read from serviceManager on every access rather than stored.
     */
    val service: Service?
        get() = serviceManager.primaryService

    /**
     * Logs nothing when there is no primary service; the first argument is always an empty string.
     */
    fun loginFinished() {
        analyticsTracker.login("", service ?: return)
    }
}

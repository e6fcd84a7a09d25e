/*
 * Picks the navigation bar controller for the current build. It creates a new one on each call,
 * and both kinds get the same configuration and navigation.
 */
package com.evsanor.dravino.android.oem.navigation

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.navigation.NavigationBarController

class NavBarControllerFactory(
    private val appConfiguration: AppConfiguration,
    private val navigation: OemNavigationController
) {

    fun create(): NavigationBarController {
        // This flag alone decides which controller is built, the Kym one or the plain OEM one.
        return if (appConfiguration.appBuild.isKyoskoymas) {
            KymNavBarController(appConfiguration, navigation)
        } else {
            OemNavBarController(appConfiguration, navigation)
        }
    }
}

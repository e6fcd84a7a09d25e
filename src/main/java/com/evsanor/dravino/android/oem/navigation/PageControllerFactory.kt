/*
 * Picks the navigation controller from the app build flag. The Kyoskoymas build gets a
 * KyMNavigationController, which also receives a KymAuthenticationToken built from the service
 * manager, plus the newspaper database adapter. Every other build gets a plain
 * OemNavigationController. Each create() call builds a new controller.
 */
package com.evsanor.dravino.android.oem.navigation

import android.content.Context

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.navigation.fragment.FragmentFactory
import com.evsanor.dravino.android.oem.authentication.KymAuthenticationToken

/**
 * newspaperProvider is used only in the Kyoskoymas branch.
 */
class PageControllerFactory(
    private val context: Context,
    private val appConfiguration: AppConfiguration,
    val serviceManager: ServiceManager,
    private val newspaperProvider: NewspaperDbAdapter,
    private val serviceReachability: ServiceReachability,
    private val fragmentFactory: FragmentFactory
) {
    fun create(): OemNavigationController {
        return if (appConfiguration.appBuild.isKyoskoymas) {
            KyMNavigationController(
                context,
                appConfiguration,
                KymAuthenticationToken(serviceManager),
                newspaperProvider,
                serviceManager,
                serviceReachability,
                fragmentFactory
            )
        } else {
            OemNavigationController(
                context,
                appConfiguration,
                serviceManager,
                serviceReachability,
                fragmentFactory
            )
        }
    }
}

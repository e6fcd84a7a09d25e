/*
 * Provides the OEM navigation controller and the navigation bar controller built on top of it,
 * each made by calling create on its own factory.
 */
package com.evsanor.dravino.android.oem.di

import android.content.Context

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.oem.navigation.NavBarControllerFactory
import com.evsanor.dravino.android.oem.navigation.OemFragmentFactory
import com.evsanor.dravino.android.oem.navigation.OemNavigationController
import com.evsanor.dravino.android.oem.navigation.PageControllerFactory

class OemNavigationControllerModule {

    fun provideNavBarController(
        appConfiguration: AppConfiguration,
        navigationController: NavigationController
    ): NavigationBarController {
        // The cast requires an OemNavigationController; any other NavigationController passed in
        // throws ClassCastException here.
        return NavBarControllerFactory(
            appConfiguration,
            navigationController as OemNavigationController
        ).create()
    }

    fun provideNavigationController(
        context: Context,
        appConfiguration: AppConfiguration,
        serviceManager: ServiceManager,
        newspaperProvider: NewspaperDbAdapter,
        serviceReachability: ServiceReachability,
        clientConfigRepository: ClientConfigRepository,
    ): NavigationController {
        // A new OemFragmentFactory is made on each call from the configuration and client config
        // repository; clientConfigRepository reaches the controller only through that factory.
        return PageControllerFactory(
            context,
            appConfiguration,
            serviceManager,
            newspaperProvider,
            serviceReachability,
            OemFragmentFactory(appConfiguration, clientConfigRepository)
        ).create()
    }
}

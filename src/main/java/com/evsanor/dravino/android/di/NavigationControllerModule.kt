/*
 * Both providers throw a plain Exception on every call, so anything resolving either controller
 * through this module fails at that point.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController

class NavigationControllerModule {
    fun provideNavigationBarController(): NavigationBarController {
        throw Exception("PageControllerModule: navigationBarController is null")
    }

    fun provideNavigationController(): NavigationController {
        throw Exception("PageControllerModule: navigationController is null")
    }
}

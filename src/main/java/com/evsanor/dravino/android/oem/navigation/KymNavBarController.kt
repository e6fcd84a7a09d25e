/*
 * Builds this build's bottom navigation bar with four buttons: local store, home, my library and
 * more. Each button gets an id, a name for analytics, a title, two drawables and a click action.
 * Each click action calls the matching open method on the shared navigation controller with the
 * main router fragment. Button names are turned into analytics labels by the OEM mapper set below.
 */
package com.evsanor.dravino.android.oem.navigation

import android.content.Context
import android.view.ViewGroup

import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.oem.R

class KymNavBarController(
    appConfiguration: AppConfiguration,
    navigation: OemNavigationController,
) : OemNavBarController(
    appConfiguration, navigation
) {

    /**
     * Maps each button name to the label sent to analytics, for example LOCAL_STORE becomes
     * Browse.
     */
    override val analyticsMapper: NavigationBarController.AnalyticsNavigationBarButtonNameMapper =
        OemAnalyticsNavigationBarButtonNameMapper()

    /**
     * The buttons are added in the order of the calls below, and each lambda captures
     * routerFragment, so a null router is passed through to navigation.
     */
    override fun setupNavigationBar(
        routerFragment: RouterFragment?,
        dialogRouterFragment: RouterFragment?,
        context: Context,
        navigationBar: ViewGroup,
    ) {
        // This tab's title comes from catalog_title, and it uses the home icons.
        addNavigationButton(
            R.id.tab_local_store,
            NavigationBarController.NavigationBarButtonName.LOCAL_STORE,
            context,
            navigationBar,
            R.string.catalog_title,
            R.drawable.ic_home,
            R.drawable.ic_home_filled,
            { navigation.openLocalStore(routerFragment) }
        )
        // The HOME tab uses the star outline and filled-star drawables.
        addNavigationButton(
            R.id.tab_home,
            NavigationBarController.NavigationBarButtonName.HOME,
            context,
            navigationBar,
            R.string.navigation_home,
            R.drawable.ic_outline_star_border_24,
            R.drawable.ic_baseline_star_24,
            { navigation.openHome(routerFragment) }
        )
        addNavigationButton(
            R.id.tab_my_library,
            NavigationBarController.NavigationBarButtonName.MY_LIBRARY,
            context,
            navigationBar,
            R.string.navigation_my_library,
            R.drawable.ic_mylibrary,
            R.drawable.ic_mylibrary_filled,
            { navigation.openLibrary(routerFragment) }
        )
        // The More tab passes the same drawable twice, while the other tabs pass an outline and a
        // filled variant.
        addNavigationButton(
            R.id.tab_more,
            NavigationBarController.NavigationBarButtonName.MORE,
            context,
            navigationBar,
            R.string.navigation_more,
            R.drawable.ic_more,
            R.drawable.ic_more,
            { navigation.openMore(routerFragment) }
        )
    }
}

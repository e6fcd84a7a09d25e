/*
 * Builds the OEM bottom navigation bar into a given ViewGroup, either from the NavBarConfiguration
 * items when a config exists or from a fixed set of default buttons gated by AppConfiguration. In
 * config mode each item's type is resolved through OemNavBarConfigMenuItemMapper to a
 * DefaultMenuItem, which supplies the id, analytics name, fallback title and icons, and the click
 * action. In default mode each button's click calls a method on OemNavigationController, except
 * Exit, which posts an exit event on RxBus. All buttons are added during setupNavigationBar, and
 * updateNavigationBar leaves the bar unchanged.
 */
package com.evsanor.dravino.android.oem.navigation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.publications.model.NavBarConfiguration
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.removeStringHubPrefix
import com.evsanor.dravino.android.di.ServiceLocator

/**
 * OEM NavigationBar is built in one of these ways:
 * 1. Config mode - from the NavBarConfiguration items, when a config exists.
 * 2. Default buttons, limited by the SDK settings when running in SDK mode.
 */
open class OemNavBarController(
    private val appConfiguration: AppConfiguration,
    val navigation: OemNavigationController
): NavigationBarController() {

    override val analyticsMapper: NavigationBarController.AnalyticsNavigationBarButtonNameMapper = OemAnalyticsNavigationBarButtonNameMapper()
    /**
     * Resolves a config item's type to its DefaultMenuItem and an icon name to an icon pair; it is
     * built with the same navigation controller this class holds.
     */
    private val navBarConfigMenuItemMapper = OemNavBarConfigMenuItemMapper(navigation)

    override fun isNavigationBarVisible(): Boolean {
        // Outside SDK mode the bar always shows; in SDK mode it shows only if at least one button
        // flag is set, e.g. SDK mode with all six flags false gives false.
        return !appConfiguration.appMode.isSdkMode
                || appConfiguration.sdkSettings.showExitButton
                || appConfiguration.sdkSettings.showHomeFeedButton
                || appConfiguration.sdkSettings.showCatalogButton
                || appConfiguration.sdkSettings.showMyLibraryButton
                || appConfiguration.sdkSettings.showSettingsButton
                || appConfiguration.sdkSettings.showAccountsButton
    }

    override fun setupNavigationBar(
            routerFragment: RouterFragment?,
            dialogRouterFragment: RouterFragment?,
            context: Context,
            navigationBar: ViewGroup
    ) {
        // A present config replaces the default buttons entirely; the two branches never mix.
        if (NavBarConfiguration.isConfigExists()) {
            // A null item list adds no buttons, items with a null type are skipped, and buttons
            // are added in config order.
            NavBarConfiguration.getNavBarItems()?.forEach { navBarItem ->
                navBarItem.type?.let { navMenuItemType ->

                    val defaultMenuItem = navBarConfigMenuItemMapper.getDefaultItem(navMenuItemType)
                    val analyticsName = defaultMenuItem?.navButtonName

                    // An item whose type has no default mapping or no analytics name is skipped;
                    // return@let moves on to the next item.
                    if (defaultMenuItem == null || analyticsName == null) return@let

                    val navBarId = defaultMenuItem.id
                    // The config title is a string resource name. Its hub prefix is stripped and
                    // it is looked up in this package. The default title is used when the
                    // config item has no title or its resource is not found.
                    val title = navBarItem.title?.let {
                        val titleId = it.removeStringHubPrefix()
                        // getIdentifier returns 0 for an unknown name, and takeIf turns that 0
                        // into null so the elvis falls back to the default title.
                        context.resources.getIdentifier(titleId, "string", context.packageName).takeIf { id -> id != 0 }
                    } ?: defaultMenuItem.title
                    // The normal and selected icons fall back to the default independently, so a
                    // mapped icon lacking only its selected image still keeps its normal image.
                    val icon = navBarItem.icon?.let { navBarConfigMenuItemMapper.getIcon(context, it) }?.icon
                            ?: defaultMenuItem.icon.icon
                    val iconSelected = navBarItem.icon?.let { navBarConfigMenuItemMapper.getIcon(context, it) }?.iconSelected
                            ?: defaultMenuItem.icon.iconSelected
                    // The click goes through the default item's action, carrying the config item's
                    // url.
                    addNavigationButton(
                            navBarId,
                            analyticsName,
                            context,
                            navigationBar,
                            title,
                            icon,
                            iconSelected
                    ) { view ->
                        handleMenuItemClick(defaultMenuItem, routerFragment, navBarItem, view)
                    }
                }
            }
        } else {
            val sdkMode = appConfiguration.appMode.isSdkMode
            // Exit exists only in SDK mode and only when its flag is set; it uses the same
            // drawable for both states.
            if (sdkMode && appConfiguration.sdkSettings.showExitButton) {
                addNavigationButton(
                        R.id.tab_exit,
                        false,
                        NavigationBarButtonName.EXIT,
                        context,
                        navigationBar,
                        R.string.sdk_exit_button_text,
                        R.drawable.ic_m_sdk_exit,
                        R.drawable.ic_m_sdk_exit,
                        ::onExitClick
                )
            }
            // Home is always shown outside SDK mode; in SDK mode its flag decides.
            if (!sdkMode || appConfiguration.sdkSettings.showHomeFeedButton) {
                addNavigationButton(
                        navId = R.id.tab_home,
                        defaultName = NavigationBarButtonName.HOME,
                        context = context,
                        navigationBar = navigationBar,
                        textResId = R.string.navigation_home,
                        iconResId = R.drawable.ic_home,
                        iconSelectedResId = R.drawable.ic_home_filled,
                        clickListener = { navigation.openHome(routerFragment) }
                )
            }
            // Local store visibility depends only on showLocalStore, not on SDK mode or the SDK
            // button flags.
            if (appConfiguration.showLocalStore()) {
                addNavigationButton(
                        navId = R.id.tab_local_store,
                        defaultName = NavigationBarButtonName.LOCAL_STORE,
                        context = context,
                        navigationBar = navigationBar,
                        textResId = R.string.catalog_title,
                        iconResId = R.drawable.ic_search,
                        iconSelectedResId = R.drawable.ic_search,
                        clickListener = { navigation.openLocalStore(routerFragment) }
                )
            }
            if (!sdkMode || appConfiguration.sdkSettings.showMyLibraryButton) {
                addNavigationButton(
                        navId = R.id.tab_my_library,
                        defaultName = NavigationBarButtonName.MY_LIBRARY,
                        context = context,
                        navigationBar = navigationBar,
                        textResId = R.string.navigation_my_library,
                        iconResId = R.drawable.ic_mylibrary,
                        iconSelectedResId = R.drawable.ic_mylibrary_filled,
                        clickListener = { navigation.openLibrary(routerFragment) }

                )
            }
            // One More button serves both settings and accounts, e.g. SDK mode with
            // showSettingsButton false and showAccountsButton true still adds it.
            if (!sdkMode || appConfiguration.sdkSettings.showSettingsButton || appConfiguration.sdkSettings.showAccountsButton) {
                addNavigationButton(
                        navId = R.id.tab_more,
                        defaultName = NavigationBarButtonName.MORE,
                        context = context,
                        navigationBar = navigationBar,
                        textResId = R.string.navigation_more,
                        iconResId = R.drawable.ic_more,
                        iconSelectedResId = R.drawable.ic_more,
                        clickListener = { navigation.openMore(routerFragment) }
                )
            }
        }
    }

    /**
     * Left empty, so buttons are not rebuilt or refreshed after setup.
     */
    override fun updateNavigationBar(
            routerFragment: RouterFragment?,
            dialogRouterFragment: RouterFragment?,
            navigationBar: ViewGroup,
            context: Context
    ) {
    }

    companion object {

        /**
         * The clicked view is ignored; exiting is left to whatever subscribes to
         * BaseActivity.ExitEvent on the default bus.
         */
        private fun onExitClick(view: View) {
            RxBus.getDefault().postEvent(BaseActivity.ExitEvent())
        }

        private fun handleMenuItemClick(defaultMenuItem: DefaultMenuItem, routerFragment: RouterFragment?, addedMenuItem: com.evsanor.dravino.android.publications.model.MenuItem, view: View) {
            // Passes the router, the service from ServiceLocator, false and the config item's url,
            // in that order, to the default item's action.
            defaultMenuItem.action.invoke(
                    routerFragment,
                    ServiceLocator.getInstance().service,
                    false,
                    addedMenuItem.url
            )
        }
    }

}

/*
 * Turns navigation-bar menu configuration into concrete menu entries. It maps string icon aliases
 * to pairs of drawables, and menu item types to default entries, each holding an id, an optional
 * nav-bar button, a title, an icon and a click action. The icon table is built first, and the
 * default table then takes its icons from it through getMenuIcon. Callers read results through
 * getDefaultItem and getIcon. When an action runs, it either calls the injected
 * NavigationController or works directly on the passed menu element's stack.
 */
package com.evsanor.dravino.android.oem.navigation

import android.content.Context

import com.evsanor.dravino.android.accounts.payment.fragment.CustomerServiceFragment
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.navigation.NavigationBarController.NavigationBarButtonName
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.publications.model.MenuIconAlias
import com.evsanor.dravino.android.publications.model.MenuItemType
import com.evsanor.dravino.android.settings.SendFeedBack

/**
 * The navigation controller is captured by every action lambda in defaultConfig, so those actions
 * always go through the instance passed here.
 */
class OemNavBarConfigMenuItemMapper(
    val navigation: NavigationController
) {

    /**
     * Keys are MenuIconAlias.value strings, not enum names, which is the form getIcon expects for
     * non-custom keys. Only HOME, FOR_YOU, LIBRARY and ACCOUNT have a distinct selected drawable;
     * every other entry uses one drawable for both states, so selecting it shows no icon change.
     * If two aliases shared a value, mapOf would keep the later entry.
     */
    private val icons: Map<String, MenuIcon> = mapOf(
        MenuIconAlias.HOME.value to MenuIcon(
            icon = R.drawable.ic_home,
            iconSelected = R.drawable.ic_home_filled
        ),
        MenuIconAlias.FOR_YOU.value to MenuIcon(
            icon = R.drawable.ic_homefeed,
            iconSelected = R.drawable.ic_homefeed_filled
        ),
        MenuIconAlias.CATALOG.value to MenuIcon(
            icon = R.drawable.ic_search,
            iconSelected = R.drawable.ic_search
        ),
        MenuIconAlias.PRINT_EDITION.value to MenuIcon(
            icon = R.drawable.ic_print_edition,
            iconSelected = R.drawable.ic_print_edition
        ),
        MenuIconAlias.LIBRARY.value to MenuIcon(
            icon = R.drawable.ic_mylibrary,
            iconSelected = R.drawable.ic_mylibrary_filled
        ),
        MenuIconAlias.MORE.value to MenuIcon(
            icon = R.drawable.ic_more,
            iconSelected = R.drawable.ic_more
        ),
        MenuIconAlias.ACCOUNT.value to MenuIcon(
            icon = R.drawable.ic_account,
            iconSelected = R.drawable.ic_account_filled
        ),
        MenuIconAlias.SUBSCRIPTIONS.value to MenuIcon(
            icon = R.drawable.ic_monetization,
            iconSelected = R.drawable.ic_monetization
        ),
        MenuIconAlias.WEBVIEW.value to MenuIcon(
            icon = R.drawable.ic_more_online_view,
            iconSelected = R.drawable.ic_more_online_view
        ),
        MenuIconAlias.VIDEO.value to MenuIcon(
            icon = R.drawable.ic_video_menu,
            iconSelected = R.drawable.ic_video_menu
        ),
        MenuIconAlias.SETTINGS.value to MenuIcon(
            icon = R.drawable.ic_settings_black_24dp,
            iconSelected = R.drawable.ic_settings_black_24dp
        ),
        MenuIconAlias.WEATHER1.value to MenuIcon(
            icon = R.drawable.ic_weather_1,
            iconSelected = R.drawable.ic_weather_1
        ),
        MenuIconAlias.WEATHER2.value to MenuIcon(
            icon = R.drawable.ic_weather_2,
            iconSelected = R.drawable.ic_weather_2
        ),
        MenuIconAlias.SEND_FEEDBACK.value to MenuIcon(
            icon = R.drawable.ic_feedback,
            iconSelected = R.drawable.ic_feedback
        ),
        MenuIconAlias.CUSTOMER_SUPPORT.value to MenuIcon(
            icon = R.drawable.ic_customer_service,
            iconSelected = R.drawable.ic_customer_service
        ),
        MenuIconAlias.ABOUT.value to MenuIcon(
            icon = R.drawable.ic_info_new,
            iconSelected = R.drawable.ic_info_new
        ),
        MenuIconAlias.HOTSPOT.value to MenuIcon(
            icon = R.drawable.i_hotspot,
            iconSelected = R.drawable.i_hotspot
        ),
        MenuIconAlias.HELP.value to MenuIcon(
            icon = R.drawable.ic_menu_help,
            iconSelected = R.drawable.ic_menu_help
        ),
        MenuIconAlias.SPORTS.value to MenuIcon(
            icon = R.drawable.ic_menu_sports,
            iconSelected = R.drawable.ic_menu_sports
        ),
        MenuIconAlias.FINANCIAL.value to MenuIcon(
            icon = R.drawable.ic_menu_financial,
            iconSelected = R.drawable.ic_menu_financial
        ),
        MenuIconAlias.OBITUARIES.value to MenuIcon(
            icon = R.drawable.ic_menu_obituaries,
            iconSelected = R.drawable.ic_menu_obituaries
        ),
        MenuIconAlias.PODCASTS.value to MenuIcon(
            icon = R.drawable.ic_menu_podcasts,
            iconSelected = R.drawable.ic_menu_podcasts
        ),
        MenuIconAlias.PUZZLES.value to MenuIcon(
            icon = R.drawable.ic_menu_puzzles,
            iconSelected = R.drawable.ic_menu_puzzles
        )
    )

    /**
     * Unlike getIcon, a missing alias here throws rather than returning null. It runs while
     * defaultConfig is being built, so an alias absent from icons would make construction of the
     * whole mapper fail. This also means icons must stay declared above defaultConfig, or it would
     * still be uninitialized when these calls run.
     */
    private fun getMenuIcon(
        aliases: MenuIconAlias
    ): MenuIcon = icons[aliases.value] ?: throw IllegalArgumentException("Icon with ${aliases.name} alias does not exist")

    /**
     * Keys must spell MenuItemType constant names exactly, because getDefaultItem looks entries up
     * by key.name. An entry whose key matches no constant can never be reached. Each action
     * receives the menu element (nullable), the active service, the offline flag and a tracker
     * URL, but most ignore everything except the element.
     */
    private val defaultConfig: Map<String, DefaultMenuItem> = mapOf(
        "HOME" to DefaultMenuItem(
            id = R.id.tab_home,
            navButtonName = NavigationBarButtonName.HOME,
            title = R.string.navigation_home,
            icon = getMenuIcon(MenuIconAlias.HOME),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                navigation.openHome(menuItemElement)
            }
        ),
        "CATALOG" to DefaultMenuItem(
            id = R.id.tab_local_store,
            navButtonName = NavigationBarButtonName.LOCAL_STORE,
            title = R.string.catalog_title,
            icon = getMenuIcon(MenuIconAlias.CATALOG),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                navigation.openLocalStore(menuItemElement)
            }
        ),
        "LIBRARY" to DefaultMenuItem(
            id = R.id.tab_my_library,
            navButtonName = NavigationBarButtonName.MY_LIBRARY,
            title = R.string.navigation_my_library,
            icon = getMenuIcon(MenuIconAlias.LIBRARY),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                navigation.openLibrary(menuItemElement)
            }
        ),
        "MORE" to DefaultMenuItem(
            id = R.id.tab_more,
            navButtonName = NavigationBarButtonName.MORE,
            title = R.string.navigation_more,
            icon = getMenuIcon(MenuIconAlias.MORE),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                navigation.openMore(menuItemElement)
            }
        ),
        "HOTSPOT" to DefaultMenuItem(
            id = R.id.tab_hotspotmap,
            navButtonName = NavigationBarButtonName.HOTSPOT_MAP,
            title = R.string.hotspots,
            icon = getMenuIcon(MenuIconAlias.HOTSPOT),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                navigation.openHotspotMap(menuItemElement, null as String?)
            }
        ),
        "ACCOUNT" to DefaultMenuItem(
            id = R.id.button_account,
            navButtonName = NavigationBarButtonName.ACCOUNTS,
            title = R.string.settings_my_account,
            icon = getMenuIcon(MenuIconAlias.ACCOUNT),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                if (googleTrackerURL.isNullOrEmpty()) {
                    // This branch is taken when the tracker URL is null or empty. The element's
                    // stack is popped to its root first, so the account details screen replaces
                    // whatever was open there. A null active service passes a null serviceId.
                    menuItemElement?.popToRoot()
                    menuItemElement?.replace(
                        AccountDetailsFragment.newInstance(
                            serviceId = activeService?.id,
                            needShowAvatar = true,
                            hideToolbar = false
                        )
                    )
                } else {
                    // Here isNullOrEmpty has proven the URL non-null and non-empty. The activity
                    // argument is null if the menu element itself is null.
                    navigation.launchExternalWebViewer(menuItemElement?.activity, googleTrackerURL)
                }
            }
        ),
        "WEBVIEW" to DefaultMenuItem(
            id = R.id.button_online_view,
            navButtonName = NavigationBarButtonName.WEBVIEW,
            title = R.string.description,
            icon = getMenuIcon(MenuIconAlias.WEBVIEW),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                navigation.launchExternalWebViewer(menuItemElement?.activity, googleTrackerURL)
            }
        ),
        "SETTINGS" to DefaultMenuItem(
            id = R.id.button_settings,
            navButtonName = null,
            title = R.string.more_settings,
            icon = getMenuIcon(MenuIconAlias.SETTINGS),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                menuItemElement?.popToRoot()
                if (!isOffline) {
                    // The pop to root above happens even when offline. An offline tap therefore
                    // leaves the user at the root without opening settings.
                    navigation.openSettings(menuItemElement)
                }
            }
        ),
        "SEND_FEEDBACK" to DefaultMenuItem(
            id = R.id.button_feedback,
            navButtonName = null,
            title = R.string.more_send_us_feedback,
            icon = getMenuIcon(MenuIconAlias.SEND_FEEDBACK),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                menuItemElement?.activity?.let { SendFeedBack.sendFeedback(it) }
            }
        ),
        "CUSTOMER_SUPPORT" to DefaultMenuItem(
            id = R.id.button_customer_service,
            navButtonName = null,
            title = R.string.customer_service,
            icon = getMenuIcon(MenuIconAlias.CUSTOMER_SUPPORT),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                menuItemElement?.popToRoot()
                menuItemElement?.replace(CustomerServiceFragment.newInstance(hideToolbar = false))
            }
        ),
        "ABOUT" to DefaultMenuItem(
            id = R.id.button_about,
            navButtonName = null,
            title = R.string.more_about,
            icon = getMenuIcon(MenuIconAlias.ABOUT),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                menuItemElement?.popToRoot()
                navigation.openAbout(menuItemElement)
            }
        ),
        "VIDEO" to DefaultMenuItem(
            id = R.id.tab_video,
            navButtonName = NavigationBarButtonName.VIDEO,
            title = R.string.tab_videos,
            icon = getMenuIcon(MenuIconAlias.VIDEO),
            action = { menuItemElement, activeService, isOffline, googleTrackerURL ->
                menuItemElement?.popToRoot()
                navigation.openVideos(menuItemElement)
            }
        )
    )

    /**
     * The type's enum name is used as the key; for example, MenuItemType.HOME finds the "HOME"
     * entry. A type with no default entry yields null. SETTINGS, SEND_FEEDBACK, CUSTOMER_SUPPORT
     * and ABOUT carry a null navButtonName, while the other entries name a bar button.
     */
    fun getDefaultItem(key: MenuItemType): DefaultMenuItem? = defaultConfig[key.name]

    // Custom icons ("custom_<name>", optionally with ".xml") are resolved by resource name from
    // the app's drawables. The prefix is tested at the start and the extension cut off the end.
    fun getIcon(context: Context, key: String): MenuIcon? =
        if (key.startsWith("custom_")) {
            // getIdentifier returns 0 when no drawable of that name exists in the app package. In
            // that case the returned MenuIcon holds 0 for both states instead of being null.
            context.resources.let {
                // substringBefore returns the key unchanged when ".xml" is absent. For example,
                // "custom_star.xml" and "custom_star" both resolve the drawable named
                // "custom_star".
                val id =
                    it.getIdentifier(key.substringBefore(".xml"), "drawable", context.packageName)
                // A custom icon has one resource, so the same id serves as both the normal and the
                // selected drawable.
                MenuIcon(
                    icon = id,
                    iconSelected = id
                )
            }
        } else {
            // Non-custom keys are matched against alias values in icons, and an unknown key
            // returns null instead of throwing as getMenuIcon does.
            icons[key]
        }
}

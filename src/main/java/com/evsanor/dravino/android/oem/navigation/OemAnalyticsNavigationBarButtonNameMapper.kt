/*
 * Turns navigation bar button names into the labels sent to analytics. Some labels differ from the
 * constant names, and some labels are shared by more than one button.
 */
package com.evsanor.dravino.android.oem.navigation

import com.evsanor.dravino.android.navigation.NavigationBarController

class OemAnalyticsNavigationBarButtonNameMapper : NavigationBarController.AnalyticsNavigationBarButtonNameMapper {

    /**
     * The when has no else branch, so adding a constant to the enum causes a compile error here
     * until it is mapped.
     */
    override fun map(name: NavigationBarController.NavigationBarButtonName): String = when (name) {
        NavigationBarController.NavigationBarButtonName.HOME -> "Home"
        // MY_LIBRARY is reported as Downloaded and LOCAL_STORE as Browse, so analytics names do
        // not match the enum names.
        NavigationBarController.NavigationBarButtonName.MY_LIBRARY -> "Downloaded"
        NavigationBarController.NavigationBarButtonName.MORE -> "More"
        NavigationBarController.NavigationBarButtonName.LOCAL_STORE -> "Browse"
        // Both bookmark variants share one label, so analytics cannot tell them apart.
        NavigationBarController.NavigationBarButtonName.BOOKMARKS, NavigationBarController.NavigationBarButtonName.BOOKMARKS_ANON -> "Bookmarks"
        NavigationBarController.NavigationBarButtonName.VIDEO -> "Videos"
        NavigationBarController.NavigationBarButtonName.HOTSPOT_MAP -> "Hotspot Map"
        // The phone and tablet accounts buttons are also reported under one label.
        NavigationBarController.NavigationBarButtonName.ACCOUNTS, NavigationBarController.NavigationBarButtonName.ACCOUNTS_TABLET -> "Accounts"
        NavigationBarController.NavigationBarButtonName.SETTINGS -> "Settings"
        NavigationBarController.NavigationBarButtonName.BLOG -> "Blog"
        NavigationBarController.NavigationBarButtonName.WEBVIEW -> "WebView"
        NavigationBarController.NavigationBarButtonName.SIGNIN -> "Sign in"
        NavigationBarController.NavigationBarButtonName.EXIT -> "Exit"
    }
}

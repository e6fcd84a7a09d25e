package com.evsanor.dravino.android.oem.navigation

import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.navigation.NavigationBarController

/**
 * The action gets the router to open its screen in, the active service, whether the app is offline
 * and the URL of the configured item (a tracker URL opens in the web viewer instead).
 */
data class DefaultMenuItem(
    val id: Int,
    val navButtonName: NavigationBarController.NavigationBarButtonName?,
    val title: Int,
    val icon: MenuIcon,
    val action: (routerFragment: RouterFragment?, activeService: Service?, isOffline: Boolean, url: String?) -> Unit,
)

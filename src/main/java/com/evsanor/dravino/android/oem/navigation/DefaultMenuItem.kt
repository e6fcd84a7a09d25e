package com.evsanor.dravino.android.oem.navigation

import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.navigation.NavigationBarController

/**
 * The action runs with a RouterFragment as receiver and gets the service, an error-handling flag
 * and an optional group.
 */
data class DefaultMenuItem(
    val id: Int,
    val navButtonName: NavigationBarController.NavigationBarButtonName?,
    val title: Int,
    val icon: MenuIcon,
    val action: RouterFragment.(service: Service, handleError: Boolean, group: String?) -> Unit,
)

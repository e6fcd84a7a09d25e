/*
 * Holds a menu item's icon resource id and its selected-state icon id.
 */
package com.evsanor.dravino.android.oem.navigation

data class MenuIcon(
    val icon: Int,
    val iconSelected: Int,
)

/*
 * Event carrying which navigation bar button name was clicked.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.navigation.NavigationBarController

class NavigationBarButtonClicked(val name: NavigationBarController.NavigationBarButtonName)

/*
 * Describes a menu that supplies its view, reading direction and availability.
 */
package com.evsanor.dravino.android.reading.nativeflow.navigationmenu

import android.view.View

interface NavigationMenu {
    fun createView(): View

    val view: View?

    val isRightToLeft: Boolean

    fun supported(): Boolean
}

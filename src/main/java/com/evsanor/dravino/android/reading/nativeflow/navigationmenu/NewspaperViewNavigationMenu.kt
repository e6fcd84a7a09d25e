/*
 * Wraps an already built view as a navigation menu; createView hands back that same view, and it
 * always reports itself supported.
 */
package com.evsanor.dravino.android.reading.nativeflow.navigationmenu

import android.view.View

class NewspaperViewNavigationMenu(override val view: View, override val isRightToLeft: Boolean) : NavigationMenu {

    override fun createView(): View {
        return view
    }

    override fun supported(): Boolean {
        return true
    }
}

/*
 * Prepares the radio screen's transaction, setting any custom animations first and then calling
 * the shared fullscreen helper.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.fullscreen

internal class OpenRadioLambda(
    private val animation: NavigationController.FragmentAnimation?
) : (FragmentTransaction) -> Unit {
    override fun invoke(ft: FragmentTransaction) {
        animation?.let {
            ft.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
        }
        // This runs even when no animation is supplied.
        ft.fullscreen()
    }
}

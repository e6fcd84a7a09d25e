/*
 * Sets up the transaction for the premium confirmation screen, adding its custom animations only
 * when they are supplied.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

internal class OpenPremiumConfirmationLambda(
    private val animation: NavigationController.FragmentAnimation?
) : (FragmentTransaction) -> Unit {
    override fun invoke(ft: FragmentTransaction) {
        // The four values go in enter, exit, popEnter, popExit order, matching the
        // setCustomAnimations parameters.
        animation?.let {
            ft.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
        }
    }
}

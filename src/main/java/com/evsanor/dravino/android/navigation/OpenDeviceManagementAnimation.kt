/*
 * Applies the optional animation's enter, exit, popEnter and popExit resources to the fragment
 * transaction it receives.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

class OpenDeviceManagementAnimation(
    private val animation: NavigationController.FragmentAnimation?
) : Function1<FragmentTransaction, Unit> {
    override fun invoke(transaction: FragmentTransaction) {
        // Nothing is set on the transaction when the animation is null.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }
}

/*
 * Used as a function on a fragment transaction, this sets its four custom animations from an
 * optional animation.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

class OpenGeofencingPermissionAnimation(
    private val animation: NavigationController.FragmentAnimation?
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // Skipped entirely if no animation was passed in.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

/*
 * Sets the four custom animation resources from an optional animation on the fragment transaction
 * it is invoked with.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

class OpenAuthorizationAnimation(
    private val animation: NavigationController.FragmentAnimation?
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // Inside run, enter, exit, popEnter and popExit are read from the animation.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

/*
 * Applies an optional animation to a fragment transaction by passing its four resources to
 * setCustomAnimations.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

class OpenHomeAnimation(
    private val animation: NavigationController.FragmentAnimation?,
) : Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // With a null animation the transaction keeps its current animations.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

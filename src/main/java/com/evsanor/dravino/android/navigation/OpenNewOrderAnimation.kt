package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

/**
 * Sets a fragment transaction's custom enter, exit, popEnter and popExit animations from an
 * optional animation when invoked.
 */
class OpenNewOrderAnimation(
    private val animation: NavigationController.FragmentAnimation?,
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // Nothing happens when the animation is null.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

/**
 * Invoked with a fragment transaction, sets its four custom animations from an optional animation,
 * if one is present.
 */
class OpenLocalStoreSecondAnimation(
    private val animation: NavigationController.FragmentAnimation?,
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // The receiver properties come from the animation itself.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

/**
 * Wraps an optional animation as a step that sets custom enter, exit and pop animations on a
 * fragment transaction.
 */
class OpenLocalStoreThirdAnimation(
    private val animation: NavigationController.FragmentAnimation?,
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // Without an animation this step does nothing.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

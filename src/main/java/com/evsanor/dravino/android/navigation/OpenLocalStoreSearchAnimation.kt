package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

/**
 * Applies the optional animation's enter, exit, popEnter and popExit values to the fragment
 * transaction it receives.
 */
class OpenLocalStoreSearchAnimation(
    private val animation: NavigationController.FragmentAnimation?,
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // A null animation means setCustomAnimations is never called.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

/**
 * Applies an optional animation's four resources to a fragment transaction through
 * setCustomAnimations.
 */
class OpenMyLibraryAnimation(
    private val animation: NavigationController.FragmentAnimation?,
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // A null animation leaves the transaction's animations as they were.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

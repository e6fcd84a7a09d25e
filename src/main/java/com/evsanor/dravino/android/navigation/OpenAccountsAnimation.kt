/*
 * Applies an optional custom animation to a fragment transaction whenever this function object is
 * invoked with one.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

class OpenAccountsAnimation(private val animation: NavigationController.FragmentAnimation?) :
    Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // A null animation leaves the transaction's existing animations unchanged.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

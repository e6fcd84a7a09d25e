/*
 * Applies an optional animation's enter, exit, popEnter and popExit resources to a fragment
 * transaction when invoked.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

class OpenAuthorizationWithCallbackAnimation(private val animation: NavigationController.FragmentAnimation?) :
    Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // If no animation was supplied, the transaction is passed through untouched.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

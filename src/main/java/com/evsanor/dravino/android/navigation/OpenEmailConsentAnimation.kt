/*
 * Sets custom enter, exit and pop animations on a fragment transaction from an optional animation
 * when invoked.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

class OpenEmailConsentAnimation(
    private val animation: NavigationController.FragmentAnimation?
) : Function1<FragmentTransaction, Unit> {
    override fun invoke(transaction: FragmentTransaction) {
        // A null animation leaves the transaction as it was.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }
}

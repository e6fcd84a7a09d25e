/*
 * Applies the optional animation's four resources to a fragment transaction through
 * setCustomAnimations when this function runs.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

class OpenBookDetailsAnimation(
    private val animation: NavigationController.FragmentAnimation?,
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // With a null animation nothing is done to the transaction.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

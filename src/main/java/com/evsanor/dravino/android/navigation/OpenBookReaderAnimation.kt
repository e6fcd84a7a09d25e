/*
 * Invoked with a fragment transaction, this sets its custom enter, exit, popEnter and popExit
 * animations from an optional animation.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

class OpenBookReaderAnimation(
    private val animation: NavigationController.FragmentAnimation?,
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // Null animation means no call is made.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

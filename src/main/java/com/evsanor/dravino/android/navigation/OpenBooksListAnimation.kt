/*
 * Turns an optional animation into a transaction step that sets the transaction's custom enter,
 * exit and pop animations.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

class OpenBooksListAnimation(
    private val animation: NavigationController.FragmentAnimation?,
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        // This block is skipped when the animation is null.
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
    }

}

/*
 * Applies an optional animation's four resources to a fragment transaction, then always runs the
 * scaleFade helper on it.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.scaleFade

class OpenOnboardingIntroAnimation(
    private val animation: NavigationController.FragmentAnimation?,
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
        // Runs whether or not an animation was supplied, after setCustomAnimations when one was.
        transaction.scaleFade()
    }

}

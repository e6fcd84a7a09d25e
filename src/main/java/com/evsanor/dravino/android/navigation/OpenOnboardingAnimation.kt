/*
 * Sets optional custom enter, exit and pop animations on a fragment transaction, then always
 * applies the scale-fade-in-fade-out helper.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.scaleFadeInFadeOut

class OpenOnboardingAnimation(
    private val animation: NavigationController.FragmentAnimation?,
): Function1<FragmentTransaction, Unit> {

    override fun invoke(transaction: FragmentTransaction) {
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
        // Called unconditionally, after any custom animations from the optional animation have
        // been set on the transaction.
        transaction.scaleFadeInFadeOut()
    }

}

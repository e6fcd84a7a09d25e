/*
 * Sets optional custom enter, exit and pop animations on a fragment transaction, then always
 * applies the fullscreen helper.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.fullscreen

class OpenCampaignLandingAnimation(
    private val animation: NavigationController.FragmentAnimation?,
) : Function1<FragmentTransaction, Unit> {
    override fun invoke(transaction: FragmentTransaction) {
        animation?.run {
            transaction.setCustomAnimations(enter, exit, popEnter, popExit)
        }
        // Runs even when no animation was given, after any custom animations have been set.
        transaction.fullscreen()
    }
}

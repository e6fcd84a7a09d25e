/*
 * Sets up the trial-access transaction by setting any custom animations first and then always
 * calling the shared fade helper.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.fade

internal class OpenTrialAccessLambda(
    private val animation: NavigationController.FragmentAnimation?
) : (FragmentTransaction) -> Unit {
    override fun invoke(ft: FragmentTransaction) {
        animation?.let {
            ft.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
        }
        // This is called whether or not an animation was supplied.
        ft.fade()
    }
}

/*
 * Sets up the fragment transaction that opens payment options, adding custom enter and exit
 * animations only when an animation is given.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

internal class OpenPaymentOptionsLambda(
    private val animation: NavigationController.FragmentAnimation?
) : (FragmentTransaction) -> Unit {
    override fun invoke(ft: FragmentTransaction) {
        // A null animation leaves the transaction unchanged.
        animation?.let {
            ft.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
        }
    }
}

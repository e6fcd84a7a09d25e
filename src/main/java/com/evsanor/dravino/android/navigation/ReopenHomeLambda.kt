/*
 * Adds the supplied custom animations to the transaction that reopens home, and makes no changes
 * without them.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

internal class ReopenHomeLambda(
    private val animation: NavigationController.FragmentAnimation?
) : (FragmentTransaction) -> Unit {
    override fun invoke(ft: FragmentTransaction) {
        // The pop animations play only when the transaction is reversed.
        animation?.let {
            ft.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
        }
    }
}

/*
 * Adds the supplied custom animations to the transaction that opens the puzzle list, or leaves it
 * unchanged without them.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

internal class OpenPuzzleListLambda(
    private val animation: NavigationController.FragmentAnimation?
) : (FragmentTransaction) -> Unit {
    override fun invoke(ft: FragmentTransaction) {
        // The values go in setCustomAnimations parameter order.
        animation?.let {
            ft.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
        }
    }
}

/*
 * Sets up the transaction that opens the web viewer, applying custom animations only when they are
 * provided.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction

internal class OpenWebViewerLambda(
    private val animation: NavigationController.FragmentAnimation?
) : (FragmentTransaction) -> Unit {
    override fun invoke(ft: FragmentTransaction) {
        // A null animation leaves the transaction unchanged.
        animation?.let {
            ft.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
        }
    }
}

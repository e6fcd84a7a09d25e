/*
 * Acts as a fragment-change callback. When it is called with an AuthorizationFragment, it
 * unregisters the given listener from the dialog router and removes the held fragment from that
 * fragment's router.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import timber.log.Timber

internal class SignUpDialogListener(
    private val dialogRouter: RouterFragment,
    private val simpleFragmentListener: SimpleFragmentListener,
    private val fragment: AuthorizationFragment
) : (FragmentManager, Fragment) -> Unit {
    override fun invoke(fragmentManager: FragmentManager, f: Fragment) {
        // Fragments of any other type are ignored.
        if (f is AuthorizationFragment) {
            dialogRouter.removeChangeListener(simpleFragmentListener)
            // A NullPointerException during removal is logged and swallowed, so this callback does
            // not throw into its caller.
            try {
                fragment.routerFragment?.remove(fragment)
            } catch (nullPointerException: NullPointerException) {
                Timber.e(nullPointerException)
            }
        }
    }
}

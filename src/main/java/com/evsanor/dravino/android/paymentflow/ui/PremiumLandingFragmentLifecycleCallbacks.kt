package com.evsanor.dravino.android.paymentflow.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Registered by PremiumLandingFragment on the dialog router's child fragments, on tablets only,
 * from onAttach to onDetach. There the router shows its screens as dialogs (NavigationController
 * .show), so the sign-in, registration or hotspot map opened from the landing stack as dialogs over
 * it: only the top one stays shown, and the one below comes back once it closes.
 */
class PremiumLandingFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) = showTopDialogOnly(fm)

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = showTopDialogOnly(fm)

    private fun showTopDialogOnly(fm: FragmentManager) {
        // A dismissed dialog fragment has no dialog left, and the router's non-dialog screens none
        val dialogs = fm.fragments.filterIsInstance<DialogFragment>().mapNotNull { it.dialog }
        dialogs.forEachIndexed { index, dialog ->
            if (index == dialogs.lastIndex) dialog.show() else dialog.hide()
        }
    }
}

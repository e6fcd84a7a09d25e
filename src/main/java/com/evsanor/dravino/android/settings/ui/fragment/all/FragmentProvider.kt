/*
 * Function object that returns the fragment it was constructed with on every call.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}

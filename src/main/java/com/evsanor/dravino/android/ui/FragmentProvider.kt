/*
 * Wraps one fragment as a function that returns that same instance on every call.
 */
package com.evsanor.dravino.android.ui

import androidx.fragment.app.Fragment

class FragmentProvider(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}

package com.evsanor.dravino.android.radio.v2.ui

import androidx.fragment.app.Fragment

/**
 * Returns the same fragment passed in, on every call.
 */
class RadioFragmentViewModelsDefault1(private val fragment: Fragment) : () -> Fragment
{
    override fun invoke(): Fragment
    {
        return fragment
    }
}

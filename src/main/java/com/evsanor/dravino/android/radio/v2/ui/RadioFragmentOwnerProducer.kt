/*
 * Each call returns the same fragment it was built with, as a function-typed owner source.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.fragment.app.Fragment

class RadioFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment
{
    override fun invoke(): Fragment
    {
        return fragment
    }
}

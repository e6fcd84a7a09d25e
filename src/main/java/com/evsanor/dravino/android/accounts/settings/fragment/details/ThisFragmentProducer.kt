/*
 * Function object that returns the fragment it was built with on every call.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import androidx.fragment.app.Fragment

class ThisFragmentProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}

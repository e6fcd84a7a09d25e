/*
 * Returns the same captured fragment instance on every call.
 */
package com.evsanor.dravino.android.flow.articles

import androidx.fragment.app.Fragment

internal class FragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke() = fragment
}

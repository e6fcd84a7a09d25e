/*
 * Function object that returns the fragment given at construction on every call.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer(
    private val thisViewModels: Fragment
) : (() -> Fragment) {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}

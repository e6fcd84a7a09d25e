/*
 * Binding factory with the inflater, optional parent and attach-to-parent signature, delegating to
 * the generated inflate; being a private object, it is reachable only within this file.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.dravino.android.settings.databinding.FragmentSettinsAllBinding

private object SettingsAllFragmentBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettinsAllBinding {
    override fun invoke(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean
    ) = FragmentSettinsAllBinding.inflate(inflater, viewGroup, attachToParent)
}

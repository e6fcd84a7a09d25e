/*
 * Wraps AccountDetailsBinding.inflate as a three-argument function object, so code that expects a
 * (LayoutInflater, ViewGroup?, Boolean) factory can inflate this binding.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.dravino.android.accounts.databinding.AccountDetailsBinding

internal object AccountDetailsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AccountDetailsBinding {

    /**
     * Passes all three arguments through unchanged; parent may be null.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): AccountDetailsBinding =
        AccountDetailsBinding.inflate(layoutInflater, parent, attachToParent)
}

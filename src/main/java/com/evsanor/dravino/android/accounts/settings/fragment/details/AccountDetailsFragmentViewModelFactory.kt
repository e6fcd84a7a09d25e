/*
 * Acts as a zero-argument function object that a view-model delegate can call to get a
 * ViewModelProvider.Factory. The owner is resolved again through ownerDelegate on every call;
 * nothing is cached here.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.v1_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import delegates.OwnerDelegate
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Supplies the owner's default view model factory, falling back to the fragment's own one.
 */
class AccountDetailsFragmentViewModelFactory(
    private val thisViewModels: Fragment,
    private val ownerDelegate: OwnerDelegate
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // If the resolved owner does not implement HasDefaultViewModelProviderFactory, the
        // fragment passed in as thisViewModels provides the factory instead.
        return v1_2.a(ownerDelegate).let { owner ->
            (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null) ?: thisViewModels.defaultViewModelProviderFactory
        }
    }
}

/*
 * Supplies CreationExtras for ViewModel creation by trying three sources in order and returning
 * the first non-null one.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * The explicit producer wins if set. Otherwise the owner's default extras are used if it
     * implements HasDefaultViewModelProviderFactory. Failing both, Empty is returned.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}

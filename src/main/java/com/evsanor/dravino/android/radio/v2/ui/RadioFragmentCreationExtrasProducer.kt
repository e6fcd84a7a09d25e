/*
 * Supplies CreationExtras for ViewModel creation. Extras from a caller-given producer win;
 * otherwise it uses the lazily resolved owner's default extras, or empty extras when the owner has
 * no default factory.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class RadioFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras
{
    override fun invoke(): CreationExtras
    {
        val creationExtras = extrasProducer?.invoke()
        // Returning here leaves the owner delegate unresolved whenever explicit extras exist.
        if (creationExtras != null)
            return creationExtras
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}

/*
 * Supplies CreationExtras for building a view model. It prefers the producer's result, then the
 * owner's default extras, then an empty set.
 */
package com.evsanor.dravino.android.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(
    private val extrasProducer: (() -> Any?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The unchecked cast throws ClassCastException for a non-null result of another type. A
        // missing producer or a null result falls back, and only then is the lazy owner resolved.
        val extrasFromOwner = extrasProducer?.invoke() as CreationExtras?
        return extrasFromOwner
            ?: ((((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras) ?: CreationExtras.Empty))
    }
}

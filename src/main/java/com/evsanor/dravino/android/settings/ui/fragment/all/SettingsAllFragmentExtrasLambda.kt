/*
 * Supplies the CreationExtras for a view model request, trying in order an explicit producer's
 * result, the owner's default extras, and finally CreationExtras.Empty.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class SettingsAllFragmentExtrasLambda(private val extrasProducer: Function0<CreationExtras?>?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * A producer that returns null also falls through to the owner; reading ownerDelegate.value
     * resolves the lazy owner on first call.
     */
    override fun invoke(): CreationExtras = this.extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}

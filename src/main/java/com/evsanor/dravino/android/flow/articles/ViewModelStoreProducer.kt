/*
 * Returns the owner's ViewModelStore, resolving the lazy owner once and reusing it on later calls.
 */
package com.evsanor.dravino.android.flow.articles

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke() = ownerDelegate.value.viewModelStore
}

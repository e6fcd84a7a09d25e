/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving the delegate on the first
 * invocation.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RadioFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore
{
    override fun invoke(): ViewModelStore
    {
        return ownerDelegate.value.viewModelStore
    }
}

/*
 * Wraps an owner-producing function, calling it anew on each invocation with no caching of its
 * result.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.ViewModelStoreOwner

class RadioFragmentViewModelStoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner
{
    override fun invoke(): ViewModelStoreOwner
    {
        return ownerProducer.invoke()
    }
}

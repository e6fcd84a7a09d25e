/*
 * Delegates to the wrapped owner function, calling it again on every invocation.
 */
package com.evsanor.dravino.android.flow.articles

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {

    override fun invoke() = ownerProducer()
}

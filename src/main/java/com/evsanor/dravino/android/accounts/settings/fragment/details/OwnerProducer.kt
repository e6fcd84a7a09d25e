/*
 * Turns an untyped producer into one that returns a ViewModelStoreOwner, casting on each call.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {

    /**
     * The producer must return a ViewModelStoreOwner, because null or any other type fails the
     * cast.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}

/*
 * Turns an untyped producer into a ViewModelStoreOwner supplier. Each call reruns the producer and
 * casts, so a null or non-owner result throws.
 */
package com.evsanor.dravino.android.ui

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}

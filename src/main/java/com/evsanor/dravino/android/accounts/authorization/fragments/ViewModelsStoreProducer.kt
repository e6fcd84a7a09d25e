/*
 * Returns the view-model store of the lazily resolved owner, which Lazy computes on the first call
 * and reuses after that.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelsStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}

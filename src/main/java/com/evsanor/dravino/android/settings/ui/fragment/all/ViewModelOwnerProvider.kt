/*
 * Wraps an owner-producing lambda and delegates each invoke to it, so the owner is fetched anew on
 * every call.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner by ownerProducer

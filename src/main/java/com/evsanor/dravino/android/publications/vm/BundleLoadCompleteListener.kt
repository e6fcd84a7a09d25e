/*
 * Wraps a one-shot callback held in a shared reference as an observer of merged bundle resources,
 * so the callback runs on the first loaded value.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import kotlin.jvm.internal.Ref

/**
 * Invokes the pending completion callback once, as soon as the bundle data is loaded.
 */
internal class BundleLoadCompleteListener(private val onCompleteCallback: Ref.ObjectRef<(() -> Unit)?>) :
    (Resource<Pair<List<UserBundleProduct>, List<Bundle>>>) -> Unit {
    override fun invoke(resource: Resource<Pair<List<UserBundleProduct>, List<Bundle>>>) {
        if (resource.isLoaded()) {
            // Clearing the reference after the call makes later loaded emissions do nothing. Every
            // holder of the same reference sees it cleared.
            onCompleteCallback.element?.invoke()
            onCompleteCallback.element = null
        }
    }
}

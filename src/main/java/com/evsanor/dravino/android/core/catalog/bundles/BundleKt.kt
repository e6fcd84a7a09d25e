/*
 * Extension functions that select bundles by content id from a list of Bundle objects.
 * filterByCids returns a new list, and hasTitleInBundles answers whether any active bundle covers
 * the ids, optionally counting only subscriptions.
 */
@file:JvmName("BundleKt")

package com.evsanor.dravino.android.core.catalog.bundles

fun List<Bundle>.filterByCids(cids: List<String>): List<Bundle> =
        mutableListOf<Bundle>().apply {
            this@filterByCids.forEach { bundle ->
                val isAppProduct = bundle.appProductId != null
                val allCidsEnabled = bundle.hasAllCids()
                val includesCid = bundle.includesCid(*cids.toTypedArray())
                // A bundle is kept if it has an appProductId and hasAllCids is true, or if
                // includesCid accepts the given ids. Input order is preserved.
                if ((isAppProduct && allCidsEnabled) || includesCid) add(bundle)
            }
        }


fun List<Bundle>.hasTitleInBundles(cids: List<String>, requireSubscription: Boolean): Boolean {
    forEach { bundle ->
        if (bundle.isActive) {
            if (requireSubscription && !bundle.isSubscription) {
                // This return only ends the current lambda call, so a non-subscription bundle is
                // skipped and the loop continues.
                return@forEach
            }

            if (bundle.hasAllCids() || bundle.includesCid(*cids.toTypedArray())) {
                // forEach is inline, so this returns from hasTitleInBundles itself on the first
                // match.
                return true
            }
        }
    }

    return false
}

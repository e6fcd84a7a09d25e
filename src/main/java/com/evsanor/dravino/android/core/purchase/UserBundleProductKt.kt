/*
 * Decides whether any of the user's bundles covers one of the given cids while also being active,
 * and being a subscription when requireSubscription is set.
 */
@file:JvmName("UserBundleProductKt")

package com.evsanor.dravino.android.core.purchase

import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.hasTitleInBundles

// Products without their own item list fall back to the catalog bundles
fun List<UserBundleProduct>.haveAnyTitleInActiveBundles(
    cids: List<String>,
    requireSubscription: Boolean,
    bundles: List<Bundle>?,
) = any { ubp ->
    (if (ubp.bundleItems.isNotEmpty()) {
        // A newspaper matches when its cid appears in cids, so an empty cids list never matches.
        ubp.bundleItems.find { it.cid in cids } != null
    } else {
        // A null bundles list counts as no match, because the safe call yields null, which is not
        // equal to true.
        bundles?.hasTitleInBundles(cids, requireSubscription) == true
    }) && (ubp.isActive && (!requireSubscription || ubp.bundleProduct.isSubscription))
}

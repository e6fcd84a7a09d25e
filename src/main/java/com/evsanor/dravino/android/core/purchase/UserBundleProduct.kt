/*
 * Holds one purchased bundle for a user: the bought product, its purchase status, an optional
 * renewal date and the newspapers it includes. From these it derives an active flag.
 */
package com.evsanor.dravino.android.core.purchase

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.bundles.PurchasedBundleStatus
import java.util.Date

data class UserBundleProduct(
    var userProductId: Int,
    var bundleProduct: BundleProduct,
    var status: PurchasedBundleStatus,
    var renewDate: Date? = null,
    val bundleItems: MutableList<Newspaper> = mutableListOf()
) {
    /**
     * Only the Active status counts, so every other status value makes the bundle inactive.
     */
    val isActive get() = status == PurchasedBundleStatus.Active
}

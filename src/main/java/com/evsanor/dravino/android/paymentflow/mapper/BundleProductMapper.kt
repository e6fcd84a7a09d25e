/*
 * Converts a bundle product into a one-unit analytics purchase item, using the raw price as both
 * price and value and empty strings for a missing name or currency.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItemCategory
import com.evsanor.dravino.android.core.purchase.BundleProduct

internal object BundleProductMapper: AnalyticsMapper<BundleProduct> {
    /**
     * Category follows isSubscription, and isPremium is always false for bundles.
     */
    override fun map(item: BundleProduct) =
        PurchaseItem(
            itemId = item.id.toString(),
            itemName = item.name ?: "",
            itemCategory = if (item.isSubscription) PurchaseItemCategory.Subscription else PurchaseItemCategory.SingleCopy,
            price = item.priceRaw,
            currency = item.currency ?: "",
            quantity = 1,
            value = item.priceRaw,
            isPremium = false
        )
}

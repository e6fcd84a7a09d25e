/*
 * Converts an in-app product into a one-unit analytics purchase item, with empty strings for a
 * missing SKU, name or currency and the raw price as both price and value.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItemCategory
import com.evsanor.dravino.android.iap.IapProduct

internal object IapProductMapper: AnalyticsMapper<IapProduct>{
    /**
     * Unlike the bundle mapper, this also copies the offer position and offer text onto the item.
     */
    override fun map(item: IapProduct) =
        PurchaseItem(
            itemId = item.sku ?: "",
            itemName = item.name ?: "",
            itemCategory = if (item.isSubscription) PurchaseItemCategory.Subscription else PurchaseItemCategory.SingleCopy,
            price = item.priceRaw,
            currency = item.currency ?: "",
            quantity = 1,
            value = item.priceRaw,
            isPremium = false,
            offerPosition = item.offerPosition,
            offerText = item.offerText
        )
}

/*
 * Converts a featured product into a premium subscription analytics item: the category is always
 * Subscription and isPremium is true. The id, title and currency are taken directly, and the raw
 * price serves as both price and value.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItemCategory
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct

internal object PremiumProductMapper: AnalyticsMapper<FeaturedProduct> {
    override fun map(item: FeaturedProduct) =
        PurchaseItem(
            itemId = item.id,
            itemName = item.title,
            itemCategory = PurchaseItemCategory.Subscription,
            price = item.priceRaw,
            currency = item.currency,
            quantity = 1,
            value = item.priceRaw,
            isPremium = true
        )
}

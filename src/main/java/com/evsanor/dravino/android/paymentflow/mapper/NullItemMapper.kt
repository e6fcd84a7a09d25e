/*
 * Fallback analytics mapping that ignores its input and returns a placeholder single-copy item
 * with empty id, name and currency, zero price and value, and quantity one.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItemCategory

internal object NullItemMapper: AnalyticsMapper<Any?> {
    override fun map(item: Any?) =
        PurchaseItem(
            itemId = "",
            itemName = "",
            itemCategory = PurchaseItemCategory.SingleCopy,
            price = 0.0,
            currency = "",
            quantity = 1,
            value = 0.0,
            isPremium = false
        )
}

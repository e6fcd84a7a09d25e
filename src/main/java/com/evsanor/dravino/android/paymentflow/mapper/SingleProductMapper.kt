/*
 * Converts an issue response into a single-copy, one-unit analytics purchase item, using the issue
 * id, title and price currency.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItem
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker.PurchaseItemCategory

internal object SingleProductMapper: AnalyticsMapper<GetIssuesResponse> {
    /**
     * Missing id, title or currency become empty strings, and the raw price is used as both price
     * and value.
     */
    override fun map(item: GetIssuesResponse): PurchaseItem =
        PurchaseItem(
            itemId = item.issueCid ?: "",
            itemName = item.issueTitle ?: "",
            itemCategory = PurchaseItemCategory.SingleCopy,
            price = item.priceRaw,
            currency = item.priceCurrency ?: "",
            quantity = 1,
            value = item.priceRaw,
            isPremium = false
        )
}

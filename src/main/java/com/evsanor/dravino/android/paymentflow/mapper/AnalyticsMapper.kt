/*
 * Contract for turning one item of type T into an analytics PurchaseItem.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.analytics.AnalyticsTracker

internal interface AnalyticsMapper<T: Any?> {
    fun map(item: T): AnalyticsTracker.PurchaseItem
}

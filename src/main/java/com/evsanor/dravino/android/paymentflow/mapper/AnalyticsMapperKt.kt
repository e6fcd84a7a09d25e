/*
 * Routes any value, including null, to the analytics mapper for its runtime type, so callers get a
 * PurchaseItem without knowing what kind of product they hold.
 */
@file:JvmName("AnalyticsMapperKt")

package com.evsanor.dravino.android.paymentflow.mapper

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.iap.IapProduct

/**
 * Checks run top to bottom; null and unmatched types fall through to NullItemMapper, which returns
 * an empty placeholder item.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any?> T.mapToPurchaseProduct(): AnalyticsTracker.PurchaseItem =
    when (this) {
        is GetIssuesResponse -> SingleProductMapper.map(this)
        is FeaturedProduct -> PremiumProductMapper.map(this)
        is BundleProduct -> BundleProductMapper.map(this)
        is IapProduct -> IapProductMapper.map(this)
        else -> NullItemMapper.map(this)
    }

/*
 * A purchase status for a non-flexible bundle. It holds one price, parsed from a string and
 * returned by getPrice, while the status text comes from the base class mStatus.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import com.evsanor.dravino.android.utils.misc.Extensions

class NonFlexibleBundlePurchaseStatus : BundlePurchaseStatus() {
    private var price = 0f

    override fun getPrice(): Float {
        return price
    }

    override fun getStatus(): String {
        return mStatus
    }

    fun setPrice(priceValue: String?) {
        price = Extensions.parseFloat(priceValue)
    }

    companion object {
        const val PRICE = "price"
    }
}

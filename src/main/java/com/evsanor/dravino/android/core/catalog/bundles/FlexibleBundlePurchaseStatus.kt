/*
 * A purchase status for a flexible bundle, holding a full price, a discount and an adjusted price.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import com.evsanor.dravino.android.utils.misc.Extensions

/**
 * Each price is set from a string through Extensions.parseFloat.
 */
class FlexibleBundlePurchaseStatus : BundlePurchaseStatus() {
    var discount = 0.0f
        private set
    var fullPrice = 0.0f
        private set
    private var adjustedPrice = 0.0f

    override fun getStatus(): String {
        return mStatus
    }

    /**
     * getPrice reports adjustedPrice. fullPrice and discount can only be read through their own
     * properties.
     */
    override fun getPrice(): Float {
        return adjustedPrice
    }

    fun setAdjustedPrice(adjustedPrice: String?) {
        this.adjustedPrice = Extensions.parseFloat(adjustedPrice)
    }

    fun setDiscount(discount: String?) {
        this.discount = Extensions.parseFloat(discount)
    }

    fun setFullPrice(fullPrice: String?) {
        this.fullPrice = Extensions.parseFloat(fullPrice)
    }

    /**
     * The key strings are named after the three price fields.
     */
    companion object {
        const val ADJUSTED_PRICE = "adjusted-price"
        const val DISCOUNT = "discount"
        const val FULL_PRICE = "full-price"
    }
}

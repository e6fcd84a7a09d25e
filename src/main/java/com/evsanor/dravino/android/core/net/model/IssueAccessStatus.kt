/*
 * Holds the outcome of an issue access check: access and payment flags, the purchasable products,
 * subscription balance, a formatted price and an optional command. The methods query or narrow the
 * mutable iapProducts list, and updateVerifiedIapProducts changes that list in place on this same
 * instance, so later queries see only the verified products.
 */
package com.evsanor.dravino.android.core.net.model

import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.network.requesthelper.DqCommand

data class IssueAccessStatus(
    val isAccessGranted: Boolean,
    val needPayment: Boolean,
    val iapProducts: MutableList<IapProduct>,
    val subscriptionBalance: Int,
    var hasBalance: Boolean,
    val priceFormatted: String?,
    val dqCommand: DqCommand? = null
) {

    /**
     * True as soon as one product's SKU differs from premiumSku, and false for an empty list; with
     * a null premiumSku, any product that has a SKU counts.
     */
    fun hasNonPremiumProducts(premiumSku: String?): Boolean {

        var hasNonPremiumProduct = false

        iapProducts.takeIf { list ->
            list.isEmpty()
        }?.apply {
            return false
        }

        val list = iapProducts

        for (element in list) {

            val isNonPremiumProduct = (element.sku != premiumSku)

            if(isNonPremiumProduct) {
                hasNonPremiumProduct = true
                break
            }
        }

        return hasNonPremiumProduct
    }

    fun hasSubscriptions(): Boolean {

        var hasAnySubscription = false

        iapProducts.takeIf { list ->
            list.isEmpty()
        }?.apply {
            return false
        }

        val list = iapProducts

        for (element in list) {
            if(element.isSubscription) {
                hasAnySubscription = true
                break
            }
        }

        return hasAnySubscription
    }

    /**
     * Products with a null SKU are left out.
     */
    fun skuList(): List<String> = iapProducts.mapNotNull { it.sku }

    // Keeps only the products whose SKU was verified, modifying the list in place.
    fun updateVerifiedIapProducts(verifiedIapProduct: List<String>): IssueAccessStatus {
        // filter returns a separate list, so clearing iapProducts afterwards does not empty the
        // items that are added back.
        iapProducts.filter {
            verifiedIapProduct.contains(it.sku)
        }.apply {
            iapProducts.clear()
            iapProducts.addAll(this)
        }
        return this
    }

    fun validatePremiumProduct(premiumSku: String?): String? {
        // Yields null when no product matches.
        return iapProducts.find {  it.sku == premiumSku}?.sku
    }
}

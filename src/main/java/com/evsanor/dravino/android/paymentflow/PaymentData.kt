/*
 * Bundles the inputs of a payment flow and derives featuredProducts once, in init. Premium info
 * with a product id selects matching IAP products. Press-display services use featured plans, and
 * all other services use non-free plans with a fallback. The premium path also edits the shared
 * GetIssuesResponse.
 */
package com.evsanor.dravino.android.paymentflow

import android.util.SparseArray
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct
import com.evsanor.dravino.android.core.domain.model.PremiumProductInfo
import com.evsanor.dravino.android.registration.RegistrationFieldData
import com.evsanor.dravino.android.registration.Subscription
import com.android.billingclient.api.ProductDetails

data class PaymentData(val subscriptionPlans: List<Subscription>,
                       val userData: SparseArray<RegistrationFieldData>,
                       val getIssuesResponse: GetIssuesResponse,
                       val premiumInfo: PremiumProductInfo? = null,
                       val selectedProduct: ProductDetails? = null) {
    val featuredProducts: List<FeaturedProduct>

    init {
        featuredProducts = when {
            // Matched products are removed from the response's iapProducts and their skus from
            // iapProductSkus. A second PaymentData built on the same response therefore finds no
            // match. The loop walks the filtered copy, not the list it shrinks.
            premiumInfo?.premiumProductId != null -> {
                getIssuesResponse.iapProducts.filter {
                    it.sku == premiumInfo.premiumProductId
                }.also { iapProducts ->
                    iapProducts.forEach {
                        getIssuesResponse.iapProducts.remove(it)
                        getIssuesResponse.iapProductSkus.remove(it.sku)
                    }
                }.map {
                    FeaturedProduct.fromIapProduct(it, premiumInfo.isTrialEligible)
                }
            }
            getIssuesResponse.service.isPressDisplay ->
                subscriptionPlans.filter {
                    it.isFeatured
                }.map {
                    FeaturedProduct.fromSubscription(it)
                }
            else ->
                subscriptionPlans.filter {
                    !it.isFreeSubscription
                }.map {
                    FeaturedProduct.fromSubscription(it)
                }.run {
                    if (isEmpty())
                        if (subscriptionPlans.isNotEmpty())
                            listOf(FeaturedProduct.fromSubscription(subscriptionPlans[0]))
                        else
                            listOf<FeaturedProduct>()
                    else
                        this
                }
        }
    }
}

/*
 * Records a premium subscription purchase in analytics and passes the purchase to trackPurchase,
 * with no order-success step.
 */
package com.evsanor.dravino.android.paymentflow

import com.android.billingclient.api.Purchase


internal class PremiumSubscriptionPurchaseTracker(
        private val viewModel: PaymentViewModel,
        private val googlePurchase: Purchase
): () -> Unit {

    override fun invoke() {
        viewModel.analyticsTracker.PR_PremiumSubscriptionPurchased()
        viewModel.trackPurchase(googlePurchase)
    }
}

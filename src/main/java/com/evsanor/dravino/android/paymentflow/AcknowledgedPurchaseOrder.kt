package com.evsanor.dravino.android.paymentflow

import timber.log.Timber

import com.android.billingclient.api.Purchase

import java.util.regex.Pattern


/**
 * Runs after a subscription purchase has been acknowledged.
 */
internal class AcknowledgedPurchaseOrder(
        private val viewModel: PaymentViewModel,
        private val alreadyHaveAccess: Boolean,
        private val googlePurchase: Purchase
): () -> Unit {

    override fun invoke() {
        Timber.tag("Payment").d("item purchased-1: ${viewModel.getIssuesResponse().issueTitle} ${viewModel.getIssuesResponse().issueDate}")
        viewModel.onOrderSuccess(alreadyHaveAccess)

        // Products like com.dravino.android.1month, or that name with one segment of up to 20
        // letters or digits before .1month, count as premium. Any other product is reported as a
        // bundle subscription.
        if (googlePurchase.products.any { sku -> Pattern.matches("com\\.pressreader\\.android(\\.[a-zA-Z0-9]{0,20})?\\.1month", sku)}) {
            viewModel.analyticsTracker.PR_PremiumSubscriptionPurchased()
            viewModel.trackPurchase(googlePurchase)
        } else {
            viewModel.analyticsTracker.PR_BundleSubscriptionPurchased()
            viewModel.trackPurchase(googlePurchase)
        }
    }
}

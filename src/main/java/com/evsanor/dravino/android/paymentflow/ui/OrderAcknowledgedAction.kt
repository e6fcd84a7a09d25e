package com.evsanor.dravino.android.paymentflow.ui

import com.android.billingclient.api.Purchase

import timber.log.Timber

class OrderAcknowledgedAction(
    private val viewModel: PremiumLandingViewModel,
    private val googlePurchase: Purchase,
) : () -> Unit {
    override fun invoke() {
        Timber.tag("Payment").d(
            "item purchased-1: ${viewModel.getIssuesResponse.issueTitle} ${viewModel.getIssuesResponse.issueDate}"
        )
        viewModel.checkForSubscriptionCancellation()

        // A premium purchase is tracked if any product id matches, e.g.
        // "com.dravino.android.1month" or "com.dravino.android.abc.1month"; otherwise,
        // including an empty list, a bundle purchase is tracked.
        val purchasedProductList = googlePurchase.products
        if (purchasedProductList.isNotEmpty()) {
            purchasedProductList.forEach { sku ->
                if (sku.matches(Regex("com\\.pressreader\\.android(\\.[a-zA-Z0-9]{0,20})?\\.1month"))) {
                    viewModel.analyticsTracker.PR_PremiumSubscriptionPurchased()
                    // Leave after the first match so only one event is tracked.
                    return@invoke
                }
            }
        }
        viewModel.analyticsTracker.PR_BundleSubscriptionPurchased()
    }
}

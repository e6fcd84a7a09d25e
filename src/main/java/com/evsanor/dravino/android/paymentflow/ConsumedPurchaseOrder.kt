/*
 * Callback run after consumeProduct completes. It logs the issue, reports order success when an
 * issue CID is set, and records a single-issue purchase in analytics.
 */
package com.evsanor.dravino.android.paymentflow

import timber.log.Timber

import com.android.billingclient.api.Purchase


internal class ConsumedPurchaseOrder(
        private val viewModel: PaymentViewModel,
        private val alreadyHaveAccess: Boolean,
        private val googlePurchase: Purchase
): () -> Unit {

    override fun invoke() {
        Timber.tag("Payment").d("item purchased-2: ${viewModel.getIssuesResponse().issueTitle} ${viewModel.getIssuesResponse().issueDate}")
        // A null or empty CID skips onOrderSuccess, but the analytics calls below still run.
        viewModel.getIssuesResponse().issueCid?.let {
            if (it.isNotEmpty())
                viewModel.onOrderSuccess(alreadyHaveAccess)
        }

        viewModel.analyticsTracker.PR_SingleIssuePurchased()
        viewModel.trackPurchase(googlePurchase)
    }
}

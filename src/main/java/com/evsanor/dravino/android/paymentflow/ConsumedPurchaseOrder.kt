package com.evsanor.dravino.android.paymentflow

import ex.ErrorLogger

import com.android.billingclient.api.Purchase

import kotlin.jvm.functions.Function0

/**
 * Runs after a one-time purchase has been consumed.
 */
internal class ConsumedPurchaseOrder(
        private val viewModel: PaymentViewModel,
        private val alreadyHaveAccess: Boolean,
        private val googlePurchase: Purchase
): Function0<Unit> {

    override fun invoke() {
        ErrorLogger.getLogger("Payment").d("item purchased-2: ${viewModel.getIssuesResponse.issueTitle} ${viewModel.getIssuesResponse.issueDate}")
        // Order success is reported only for a non-empty issue cid. Analytics are sent in every
        // case.
        viewModel.getIssuesResponse.issueCid?.let {
            if (it.isNotEmpty())
                viewModel.onOrderSuccess(alreadyHaveAccess)
        }

        viewModel.analyticsTracker.PR_SingleIssuePurchased()
        viewModel.trackPurchase(googlePurchase)
    }
}

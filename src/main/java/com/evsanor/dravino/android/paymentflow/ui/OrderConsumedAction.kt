/*
 * Runs after a one-time product is consumed: it logs the issue, lets the view model finish the
 * order, then records a single-issue purchase in analytics.
 */
package com.evsanor.dravino.android.paymentflow.ui

import timber.log.Timber

class OrderConsumedAction(
    private val viewModel: PremiumLandingViewModel
) : () -> Unit {
    override fun invoke() {
        Timber.tag("Payment").d(
            "item purchased-2: ${viewModel.getIssuesResponse.issueTitle} ${viewModel.getIssuesResponse.issueDate}"
        )
        viewModel.onOrderSuccess()
        viewModel.analyticsTracker.PR_SingleIssuePurchased()
    }
}

package com.evsanor.dravino.android.paymentflow.ui

import logging.Logger

class OrderConsumedAction(
    private val viewModel: PremiumLandingViewModel
) : () -> Unit {
    /**
     * Runs once a purchase has been consumed: marks the order done, then tracks it.
     */
    override fun invoke() {
        Logger.d(
            "Payment",
            "item purchased-2: ${viewModel.getIssuesResponse.issueTitle} ${viewModel.getIssuesResponse.issueDate}"
        )
        viewModel.onOrderSuccess()
        viewModel.analyticsTracker.PR_SingleIssuePurchased()
    }
}

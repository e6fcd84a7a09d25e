/*
 * Finishes a billing order once the purchase flow reports its outcome, and does nothing when the
 * outcome is false. The billing service acknowledges an unacknowledged subscription and consumes
 * an in-app product, each with a follow-up action that logs and tracks analytics. An already
 * acknowledged subscription, or a success without a purchase object, only logs and checks for
 * subscription cancellation.
 */
package com.evsanor.dravino.android.paymentflow.ui

import com.android.billingclient.api.Purchase

import timber.log.Timber

class OrderActionRequest(
    private val googlePurchase: Purchase?,
    private val isGoogleSubscription: Boolean?,
    private val viewModel: PremiumLandingViewModel,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            if (googlePurchase != null) {
                // A null flag counts as not a subscription, so the purchase takes the consume
                // path.
                if (isGoogleSubscription == true) {
                    if (googlePurchase.isAcknowledged) {
                        Timber.tag("Payment").d(
                            "item already acknowledged: ${viewModel.getIssuesResponse.issueTitle} ${viewModel.getIssuesResponse.issueDate} "
                        )
                        // Marks the cached issue response to open when ready; only the
                        // already-acknowledged branch does this.
                        viewModel._getIssueResponse.setOpenOnReady(true)
                        viewModel.checkForSubscriptionCancellation()
                    } else {
                        viewModel.billingService.acknowledgePurchase(
                            purchase = googlePurchase,
                            OrderAcknowledgedAction(
                                viewModel = viewModel,
                                googlePurchase = googlePurchase
                            )
                        )
                    }
                } else {
                    viewModel.billingService.consumeProduct(
                        purchase = googlePurchase,
                        OrderConsumedAction(
                            viewModel = viewModel
                        )
                    )
                }
            } else {
                Timber.tag("Payment").d(
                    "item purchased-3: ${viewModel.getIssuesResponse.issueTitle} ${viewModel.getIssuesResponse.issueDate}"
                )
                viewModel.checkForSubscriptionCancellation()
            }
        }
    }
}

/*
 * Chooses the follow-up to an order attempt; a false result does nothing. With a Google purchase,
 * a subscription is acknowledged, or treated as an immediate success if it is already
 * acknowledged. Any other product is consumed. Each billing call gets a callback object that
 * reports success and analytics. Without a Google purchase, success is reported directly.
 */
package com.evsanor.dravino.android.paymentflow

import timber.log.Timber

import com.android.billingclient.api.Purchase


internal class OrderResultHandler(
        private val googlePurchase: Purchase?,
        private val viewModel: PaymentViewModel,
        private val isGoogleSubscription: Boolean?,
        private val alreadyHaveAccess: Boolean
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            if (googlePurchase != null) {
                // This is cleared only when the result is true and a Google purchase exists.
                viewModel.userSettings.isNeedToShowSplashLogin = false

                // A null isGoogleSubscription counts as false, so the purchase is consumed.
                if (isGoogleSubscription == true) {
                    if(googlePurchase.isAcknowledged) {
                        Timber.tag("Payment")
                                .d("item already acknowledged: ${viewModel.getIssuesResponse().issueTitle} ${viewModel.getIssuesResponse().issueDate} ")
                        // This path returns early, so no analytics are tracked, and onOrderSuccess
                        // receives true whatever alreadyHaveAccess is.
                        viewModel._getIssueResponse.isOpenOnReady = true
                        viewModel.onOrderSuccess(true)
                        return
                    }

                    viewModel.billingService.acknowledgePurchase(googlePurchase, AcknowledgedPurchaseOrder(viewModel, alreadyHaveAccess, googlePurchase))
                } else {
                    //purchase should be consumed
                    viewModel.billingService.consumeProduct(googlePurchase, ConsumedPurchaseOrder(viewModel, alreadyHaveAccess, googlePurchase))
                }
            } else {
                Timber.tag("Payment").d("item purchased-3: ${viewModel.getIssuesResponse().issueTitle} ${viewModel.getIssuesResponse().issueDate}")
                viewModel.onOrderSuccess(alreadyHaveAccess)
            }
        }
    }
}

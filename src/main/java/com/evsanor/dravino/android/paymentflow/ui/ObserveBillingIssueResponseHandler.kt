/*
 * Handles a refetched issue. A non-null response has its response info and its bundle and IAP
 * product lists copied into the cached issue response. A null response leaves the cache as it is.
 * Payment data is reinitialised in either case.
 */
package com.evsanor.dravino.android.paymentflow.ui

import com.evsanor.dravino.android.core.GetIssuesResponse

class ObserveBillingIssueResponseHandler(
    private val viewModel: PremiumLandingViewModel
) : (GetIssuesResponse?, Throwable?) -> Unit {
    override fun invoke(response: GetIssuesResponse?, throwable: Throwable?) {
        response?.let {
            viewModel.getIssuesResponse.updateResponseInfo(response.responseInfo)
            viewModel.getIssuesResponse.bundleProducts = response.bundleProducts
            viewModel.getIssuesResponse.iapProducts = response.iapProducts
        }
        viewModel.initPaymentData(canContinueWithLastAction = false)
    }
}

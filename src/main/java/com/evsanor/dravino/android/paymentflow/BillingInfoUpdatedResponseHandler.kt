/*
 * Merges a refreshed issue response into the view model's stored response, then always rebuilds
 * payment data with initPaymentData(false).
 */
package com.evsanor.dravino.android.paymentflow

import com.evsanor.dravino.android.core.GetIssuesResponse


internal class BillingInfoUpdatedResponseHandler(
        private val viewModel: PaymentViewModel
) : (GetIssuesResponse?, Throwable?) -> Unit {

    override fun invoke(result: GetIssuesResponse?, error: Throwable?) {

        // On error the result is null, so the stored response stays unchanged, but initPaymentData
        // still runs.
        result?.also { data ->
            viewModel.getIssuesResponse().updateResponseInfo(data.responseInfo)

            viewModel.getIssuesResponse().bundleProducts = data.bundleProducts
            viewModel.getIssuesResponse().iapProducts = data.iapProducts
        }

        viewModel.initPaymentData(false)
    }
}

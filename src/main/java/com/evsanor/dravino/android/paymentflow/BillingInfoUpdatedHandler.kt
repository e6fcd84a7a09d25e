/*
 * Sets the loading flag, then refreshes payment data after a billing-info update. If the current
 * issue has a CID, it requests that issue again and passes the result to
 * BillingInfoUpdatedResponseHandler. Otherwise it calls initPaymentData(false) at once. Both paths
 * end in initPaymentData(false).
 */
package com.evsanor.dravino.android.paymentflow

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.events.BillingInfoUpdatedEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers


internal class BillingInfoUpdatedHandler(
        private val viewModel: PaymentViewModel
) : (BillingInfoUpdatedEvent) -> Unit {

    override fun invoke(event: BillingInfoUpdatedEvent) {
        // This is set before branching, and nothing in this class clears it.
        viewModel.isLoadingInProgress.value = true

        val compositeDisposable = viewModel.compositeDisposable
        if (viewModel.getIssuesResponse().issueCid != null) {
            val onResult: (GetIssuesResponse?, Throwable?) -> Unit = BillingInfoUpdatedResponseHandler(viewModel)
            // The subscription is added to the view model's shared CompositeDisposable, so
            // disposing that container cancels the request. The work runs on the io scheduler and
            // the result is delivered on the main thread.
            compositeDisposable.add(viewModel.issueRepository
                    .requestIssue(viewModel.getIssuesResponse().issueCid,
                            viewModel.getIssuesResponse().issueDate,
                            viewModel.getIssuesResponse().isIncludeSupplements,
                            viewModel.getIssuesResponse().service,
                            null,
                            true
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onResult))
        } else {
            viewModel.initPaymentData(false)
        }
    }
}

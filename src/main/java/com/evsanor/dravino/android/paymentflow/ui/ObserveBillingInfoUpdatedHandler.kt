/*
 * Handles a billing info update by showing a loading effect and then reinitialising payment data.
 * If the cached issue response has an issue id, this happens after a forced refresh of that issue,
 * fetched on an IO thread and handled on the main thread; otherwise it happens directly.
 */
package com.evsanor.dravino.android.paymentflow.ui

import com.evsanor.dravino.android.core.events.BillingInfoUpdatedEvent
import com.evsanor.dravino.android.utils.extensions.plusAssign

class ObserveBillingInfoUpdatedHandler(
    private val viewModel: PremiumLandingViewModel
) : (BillingInfoUpdatedEvent) -> Unit {
    override fun invoke(
        event: BillingInfoUpdatedEvent
    ) {
        viewModel.setEffect(PremiumLandingContract.Effect.Loading(true))
        viewModel.getIssuesResponse.issueCid?.let { issueCid ->
            viewModel.compositeDisposable += viewModel.issueRepository
                .requestIssue(
                    issueCid = issueCid,
                    issueDate = viewModel.getIssuesResponse.issueDate,
                    includeSupplements = viewModel.getIssuesResponse.isIncludeSupplements,
                    service = viewModel.getIssuesResponse.service,
                    responseInfo = null,
                    forceRefresh = true
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ObserveBillingIssueResponseHandler(viewModel))
            // Skips the direct call below, because the refetch handler reinitialises payment data
            // once the request finishes.
            return
        }
        viewModel.initPaymentData(canContinueWithLastAction = false)
    }
}

/*
 * Extension functions that turn PaymentActionRequest variants into actions. Download and open both
 * go through openNewspaper and OpenNewspaperHelper, differing only in isWaitForReady (false for
 * download, true for open). StartOrder instead configures an OrderHelperBuilder from the same
 * GetIssuesResponse fields.
 */
package com.evsanor.dravino.android.paymentflow

import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder

fun PaymentActionRequest.DownloadAvailableNewspaper.download(activity: BaseActivity) =
        openNewspaper(activity, getIssuesResponse, isWaitForReady = false)

fun PaymentActionRequest.OpenAvailableNewspaper.open(activity: BaseActivity) =
        openNewspaper(activity, getIssuesResponse, isWaitForReady = true)

/**
 * Builds a NewspaperInfo from the response's cid, date and service name, where a null service
 * gives a null name, and passes the supplements flag from the response.
 */
private fun openNewspaper(activity: BaseActivity,
                          getIssuesResponse: GetIssuesResponse,
                          isWaitForReady: Boolean = true) {
    val info = NewspaperInfo()
    info.cid = getIssuesResponse.issueCid
    info.date = getIssuesResponse.issueDate
    info.serviceName = getIssuesResponse.service?.name
    OpenNewspaperHelper.openAvailableNewspaper(activity,
            info, getIssuesResponse.isIncludeSupplements, isWaitForReady)
}

fun PaymentActionRequest.OpenPaymentConfirmation.showScreen(routerFragment: RouterFragment?) {
}


/**
 * Every setter runs before the final orderNewspaper() call. The payment is marked as confirmed,
 * item supplies the IAP data, and wait-for-ready and skip-download come from the response flags.
 */
fun PaymentActionRequest.StartOrder.orderNewspaper(orderHelperBuilder: OrderHelperBuilder) {
    orderHelperBuilder.setCid(getIssuesResponse.issueCid)
            .setDate(getIssuesResponse.issueDate)
            .setService(getIssuesResponse.service)
            .setIapData(item)
            .setIncludeSupplements(getIssuesResponse.isIncludeSupplements)
            .setWaitForReady(getIssuesResponse.isOpenOnReady)
            .setConfirmedPayment(true)
            .setSkipDownload(getIssuesResponse.isSkipDownload)
            .orderNewspaper()
}

/*
 * Declares payment popup events; only the shown event carries data, the issue title.
 */
package com.evsanor.dravino.android.core.analytics

interface PaymentBarrierPopupAnalyticsTracker {
    fun paymentPopupBarrierShown(issueTitle: String)
    fun paymentPopupBarrierCanceled()
    fun paymentPopupBarrierPositiveButtonClick()
    fun paymentPopupBarrierNegativeButtonClick()
}

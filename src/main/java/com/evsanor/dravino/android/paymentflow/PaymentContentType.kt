/*
 * Enumerates three payment content kinds: landing, payment options and single issue.
 */
package com.evsanor.dravino.android.paymentflow

enum class PaymentContentType {
    Landing,
    PaymentOptions,
    SingleIssue,
}

/*
 * Wraps initPaymentData(canContinueWithLastAction) as a no-argument function so it can be passed
 * around and invoked later.
 */
package com.evsanor.dravino.android.paymentflow


internal class InitPaymentDataRetry(
        private val viewModel: PaymentViewModel,
        private val canContinueWithLastAction: Boolean
): () -> Unit {

    override fun invoke() {
        viewModel.initPaymentData(canContinueWithLastAction)
    }
}

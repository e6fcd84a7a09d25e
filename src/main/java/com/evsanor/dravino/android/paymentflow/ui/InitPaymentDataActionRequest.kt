/*
 * Zero-argument callback that runs the view model's payment data initialisation with the
 * continuation flag given at construction.
 */
package com.evsanor.dravino.android.paymentflow.ui

class InitPaymentDataActionRequest(
    private val viewModel: PremiumLandingViewModel,
    private val canContinueWithLastAction: Boolean
) : () -> Unit {
    override fun invoke() {
        viewModel.initPaymentData(canContinueWithLastAction = canContinueWithLastAction)
    }
}

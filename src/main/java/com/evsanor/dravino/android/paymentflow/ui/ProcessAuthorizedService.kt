/*
 * Reads the subscription status for the preferred service and hands both the status and the
 * service to the view model's authorization handler when process is called.
 */
package com.evsanor.dravino.android.paymentflow.ui

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.SubscriptionService

class ProcessAuthorizedService(
    private val preferredService: Service,
    private val viewModel: PremiumLandingViewModel
) {
    fun process() {
        val status = SubscriptionService.getSubscriptionStatus(preferredService)

        viewModel.handleAuthorizationResult(status = status, service = preferredService)
    }
}

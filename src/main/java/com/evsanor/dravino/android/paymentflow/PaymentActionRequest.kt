/*
 * Models the actions the payment code can request as a closed set of values, such as opening a
 * screen, starting a trial or purchase, finishing with a code, or picking a service. Because the
 * class is sealed, a when over it can cover every variant without an else branch. Variants that
 * hold lambdas give the handler a way to report its result back.
 */
package com.evsanor.dravino.android.paymentflow

import android.app.Activity
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.registration.Subscription

sealed class PaymentActionRequest {
    object Empty : PaymentActionRequest()

    enum class Screen {
        RegisterAccount,
        AuthorizeAccount,
        Confirmation
    }

    /**
     * Uses the fully qualified android.os.Bundle because the imported name Bundle refers to the
     * catalog bundle type used by OpenPaymentConfirmation.
     */
    data class OpenScreen(val screen: Screen, val args: android.os.Bundle, val requestCode: Int) :
        PaymentActionRequest()

    object StartTrial : PaymentActionRequest()

    data class OpenPaymentConfirmation(
        val bundleProduct: BundleProduct?,
        val subscription: Subscription?,
        val bundle: Bundle?,
        val newspaperBundle: NewspaperBundleInfo?,
        val service: Service?,
        val fromTrialBanner: Boolean,
        val requestCode: Int,
        val getIssuesResponse: GetIssuesResponse?
    ) : PaymentActionRequest()

    data class Purchase(val bundle: android.os.Bundle, val requestCode: Int) : PaymentActionRequest()

    data class Finish(val code: Int) : PaymentActionRequest()

    object NothingToRestore : PaymentActionRequest()

    /**
     * Data-class equality compares lambda fields by reference, so two requests built with separate
     * callbacks are never equal.
     */
    data class SelectService(val allServices: List<Service>, val callback: (Service) -> Unit) :
        PaymentActionRequest()

    data class OpenAvailableNewspaper(val getIssuesResponse: GetIssuesResponse) :
        PaymentActionRequest()

    data class DownloadAvailableNewspaper(val getIssuesResponse: GetIssuesResponse) :
        PaymentActionRequest()

    /**
     * The billing library's Purchase is written out in full because, inside this class, the plain
     * name resolves to the Purchase variant.
     */
    data class StartOrder(
        val getIssuesResponse: GetIssuesResponse,
        val item: com.android.billingclient.api.Purchase?,
        val completion: (Boolean) -> Unit
    ) : PaymentActionRequest()

    data class GetThumbnailMetrics(val callback: (Activity, Int) -> Unit) : PaymentActionRequest()

    data class ShowNetworkError(val callback: () -> Unit) : PaymentActionRequest()
}

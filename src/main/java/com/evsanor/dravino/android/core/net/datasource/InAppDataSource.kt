/*
 * Reports Google Play purchases to the backend through a "process-inapp-purchases" DqRequest. Both
 * public methods build one XML purchase entry per purchase, holding a product id, token and
 * purchase time. The private helper then wraps those entries and sends them asynchronously through
 * DqRequestHelper, using the service's activation info.
 */
package com.evsanor.dravino.android.core.net.datasource

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import io.reactivex.Single

class InAppDataSource(private val requestHelper: DqRequestHelper) {

    @Throws(Exception::class)
    fun recoverGooglePurchase(service: Service, googlePurchase: Purchase): Single<DqResponse> {
        // A purchase with product "p1", token "t" and time 1000 becomes
        // "<purchase><product-id>p1</product-id><token>t</token><purchase-time>1000</purchase-time></purchase>".
        // Only the first product is sent, and an empty product list gives an empty product-id
        // element.
        return performProcessInAppPurchasesRequest(service,
                StringBuilder()
                        .append("<purchase><product-id>")
                        .append(if (googlePurchase.products.isNotEmpty()) {
                            googlePurchase.products.first()
                        }
                        else {
                            ""
                        })
                        .append("</product-id><token>")
                        .append(googlePurchase.purchaseToken)
                        .append("</token><purchase-time>")
                        .append(googlePurchase.purchaseTime)
                        .append("</purchase-time></purchase>")
                        .toString())
    }

    @Throws(Exception::class)
    fun processRecoveredGooglePurchases(service: Service,
                                        purchaseHistory: List<PurchaseHistoryRecord>): Single<DqResponse> {
        // Entries are joined with no separator, so an empty history still sends a request whose
        // purchases element is empty. Each record follows the same layout and first-product rule
        // as a single recovered purchase.
        val purchases = purchaseHistory.asIterable().joinToString("") { record ->
            "<purchase><product-id>${record.products.firstOrNull() ?: ""}</product-id>" +
                    "<token>${record.purchaseToken}</token>" +
                    "<purchase-time>${record.purchaseTime}</purchase-time></purchase>"
        }

        return performProcessInAppPurchasesRequest(service, purchases)
    }

    // Wraps the given purchase entries in a <purchases> element.
    private fun performProcessInAppPurchasesRequest(service: Service,
                                                    xmlBody: String): Single<DqResponse> {
        // The body keeps the leading space before <purchases> exactly as built here.
        val request = DqRequest(service.dqActivationInfo,
                "process-inapp-purchases",
                " <purchases>$xmlBody</purchases>")
        return requestHelper.sendRequestAsync(request)
    }
}

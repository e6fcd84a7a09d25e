/*
 * Fetches the list of available subscriptions for a service through a "get-subscriptions-list"
 * DqRequest, optionally narrowed by a promo code.
 */
package com.evsanor.dravino.android.core.net.datasource

import android.text.TextUtils
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import io.reactivex.Single

class SubscriptionsDataSource(private val requestHelper: DqRequestHelper) {

    @Throws(Exception::class)
    fun getSubscriptionList(service: Service, promoCode: String?): Single<DqResponse> {
        // The promo code is user input, so it is escaped before being embedded in the XML body.
        val bodyArgument = if (promoCode.isNullOrEmpty()) "" else "<promocode>${TextUtils.htmlEncode(promoCode)}</promocode>"
        // When the promo code is null or empty, the request is sent with an empty body rather than
        // an empty promocode element.
        val request = DqRequest(
            service.dqActivationInfo,
            "get-subscriptions-list",
            bodyArgument
        )
        return requestHelper.sendRequestAsync(request)
    }
}

/*
 * Builds and sends the XML-bodied requests for the user's profile and for credit card updates,
 * both going out through DqRequestHelper.sendRequestAsync as a Single. Fetching a profile takes
 * two calls: buildGetUserSocialProfileRequest makes the request, then getUserSocialProfile sends
 * it. updateCreditCard builds and sends in one step. It wraps device info, service numbers and
 * caller-supplied fields in a single authentication element.
 */
package com.evsanor.dravino.android.core.net.datasource

import android.text.TextUtils
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.network.config.GeneralAppInfo
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.registration.AccountUpdateData
import io.reactivex.Single
class UserDataSource(private val requestHelper: DqRequestHelper,
                     private val generalInfo: GeneralAppInfo) {

    fun buildGetUserSocialProfileRequest(service: Service,
                                         additionalInfo: Boolean): DqRequest {
        
        // Only a true flag adds a body tag; a false flag leaves the request with no extra body
        // content.
        val additionalInfoXml = if (additionalInfo) "<get-additional-info>1</get-additional-info>" else ""

        return DqRequest(
                service.dqActivationInfo,
                "get-user-profile",
                additionalInfoXml)
    }

    fun getUserSocialProfile(request: DqRequest): Single<DqResponse> {

        return requestHelper.sendRequestAsync(request)
    }

    fun updateCreditCard(service: Service, updateData: AccountUpdateData, isForTrial: Boolean): Single<DqResponse> {
        val builder = StringBuilder()
        // Free-text values are HTML-encoded so characters such as & or < cannot break the XML,
        // while the numeric fields need no encoding.
        val deviceUserName = TextUtils.htmlEncode(generalInfo.deviceUserName)
        builder.append(xmlTagPattern("device-username", deviceUserName))
        val networkOperatorName = TextUtils.htmlEncode(generalInfo.networkOperatorName)
        builder.append(xmlTagPattern("carrier-id", networkOperatorName))
        builder.append(xmlTagPattern("client-number", generalInfo.clientNumber.toString()))
        builder.append(xmlTagPattern("activation-number", service.activationNumber.toString()))

        // Each pair becomes one tag in list order, with the first value as the tag name and the
        // encoded second value as its text.
        for (pair in updateData.updateData) {
            builder.append(xmlTagPattern(pair.first, TextUtils.htmlEncode(pair.second)))
        }

        // The trial flag is only sent when true; a false value omits the tag rather than sending
        // 0.
        if (isForTrial) {
            builder.append(xmlTagPattern("is-for-trial", "1"))
        }

        builder.append(xmlTagPattern("checkout-challenge-support", "1"))

        val request = DqRequest(
                service.dqActivationInfo,
                "update-credit-card",
                xmlTagPattern("authentication", builder.toString()),
                false)

        return requestHelper.sendRequestAsync(request)
    }

    companion object {
        /**
         * xmlTagPattern does no escaping, so callers must encode values first; for example,
         * ("is-for-trial", "1") gives <is-for-trial>1</is-for-trial>.
         */
        private fun xmlTagPattern(node: String, value: String): String {
            return "<$node>$value</$node>"
        }
    }
}

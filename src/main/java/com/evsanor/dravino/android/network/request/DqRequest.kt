/*
 * Builds an XML request document as a string. buildRequestBody joins optional authentication
 * markup with the raw request body, then fills the two %s slots of a template that may also carry
 * client and device details. The flags set at construction decide which sections appear. check
 * rejects an invalid service only when authentication is appended, and buildRequestBody does not
 * call check itself.
 */
package com.evsanor.dravino.android.network.request

import android.text.TextUtils
import com.evsanor.dravino.android.network.config.GeneralAppInfo
import java.util.Locale

class DqRequest(
    val service: DqActivation?,
    val requestType: String,
    val requestBody: String = "",
    private val appendAuthInfo: Boolean = true,
    private val appendClientInfo: Boolean = true) {

    /**
     * Returns the fragment placed before requestBody; additionalAuthInfo is appended inside the
     * authentication element as given, without encoding.
     */
    private fun buildAuthInfo(generalInfo: GeneralAppInfo, additionalAuthInfo: String = "") =
        buildString {
            append("<service-name>", encode(service?.serviceName))
            append("</service-name>")
            append("<authentication>")
            append("<user-name>", encode(service?.userName))
            append("</user-name>")
            // A null activation number skips encode, and the vararg append then writes the text
            // "null", as HttpRequestHelper.buildAuthInfo does.
            append("<activation-number>", service?.activationNumber?.let { encode(it) })
            append("</activation-number>")
            // clientNumber is interpolated directly rather than passed through encode.
            append("<client-number>${generalInfo.clientNumber}</client-number>")
            append(additionalAuthInfo)
            append("</authentication>")
        }

    /**
     * We are using simplified version of xml builder better to call TextUtils.htmlEncode
     */
    private fun encode(text: String?) = TextUtils.htmlEncode(text ?: "")

    /**
     * Returns a format string whose first %s is the request type attribute and whose second %s,
     * inside the request element, takes the body; appendClientInfo decides whether the client-info
     * block comes before the request.
     */
    @Suppress("ConvertToStringTemplate")
    private fun getRequestTemplate(generalInfo: GeneralAppInfo, pushId: String, locale: Locale, packageName: String) =
        if (appendClientInfo)
            buildString {
                append("<?xml version='1.0' encoding='UTF-8'?>")
                append("<nd version='1.0'>")
                append("<client-info>")
                append("<software>PRAndroid</software>")
                append("<version>", encode(generalInfo.codeVersion))
                append("</version>")
                append("<app-version>", encode(generalInfo.appVersion))
                append("</app-version>")
                append("<client-type>PC</client-type>")
                append("<client-subtype>Tablet</client-subtype>")
                append("<system-manufacturer>", encode(generalInfo.systemManufacturer))
                append("</system-manufacturer>")
                append("<system-model>", encode(generalInfo.systemModel))
                append("</system-model>")
                append("<installkey1>", encode(generalInfo.affiliation))
                append("</installkey1>")
                append("<client-locale-language>", encode(locale.language))
                append("</client-locale-language>")
                append("<client-locale-country>", encode(locale.country))
                append("</client-locale-country>")
                append("<client-locale-variant>", encode(locale.variant))
                append("</client-locale-variant>")
                append("<application-id>", encode(packageName))
                append("</application-id>")
                append("<default-service-name>", encode(generalInfo.serviceName))
                append("</default-service-name>")
                append("<device-token>", encode(pushId))
                append("</device-token>")
                append("</client-info>")
                // The second argument is appended literally as %s, giving the body slot that
                // String.format fills.
                append("<request id='0' type='%s'>", "%s")
                append("</request>")
                append("</nd>")
            }
        else
            buildString {
                append("<?xml version='1.0' encoding='UTF-8'?>")
                append("<nd version='1.0'>")
                append("<request id='0' type='%s'>", "%s")
                append("</request>")
                append("</nd>")
            }

    /**
     * Example with appendClientInfo false, appendAuthInfo false, requestType "ping" and
     * requestBody "<a/>": the result is the XML declaration followed by <nd version='1.0'><request
     * id='0' type='ping'><a/></request></nd>.
     */
    fun buildRequestBody(generalInfo: GeneralAppInfo, pushId: String, locale: Locale, packageName: String) : String {
        val sb = StringBuilder()
        if (appendAuthInfo) sb.append(buildAuthInfo(generalInfo));
        // requestBody and requestType are inserted without encoding, so they must already be valid
        // at their place in the XML.
        sb.append(requestBody)
        return String.format(getRequestTemplate(generalInfo, pushId, locale, packageName),
            requestType,
            sb.toString())
    }

    /**
     * A null service passes, and when appendAuthInfo is false no check is made at all.
     */
    fun check() {
        if (appendAuthInfo) {
            service?.let { service ->
                if (!service.isValid)
                    throw IllegalArgumentException("Service is not valid")
            }
        }
    }
}

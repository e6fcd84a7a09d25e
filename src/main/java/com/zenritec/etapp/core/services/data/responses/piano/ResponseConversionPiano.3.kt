/*
 * Declares Gson-mapped models that nest a term inside a subscription inside a conversion, each
 * bound to its snake_case JSON key by @SerializedName. Every property is nullable with a null
 * default, so a key missing from the JSON leaves that property null instead of failing.
 */
package com.zenritec.etapp.core.services.data.responses.piano

import com.google.gson.annotations.SerializedName

// Models the conversion, subscription and term data of the Piano response.
class ResponseConversionPiano {
    /**
     * These properties are private, so Gson fills them by reflection while other code sees them
     * only through the generated equals, hashCode and toString.
     */
    data class Conversion(
        @SerializedName("aid") private val aid: String? = null,
        @SerializedName("create_date") private val createDate: Int? = null,
        @SerializedName("type") private val type: String? = null,
    ) {
        /**
         * Subscription and Term are nested, not inner, classes, so Gson can build them without an
         * instance of the enclosing class.
         */
        data class Subscription(
            @SerializedName("resource") private val resource: Resource? = null,
        ) {
            /**
             * Unlike the outer classes, Term exposes its properties publicly. Fields typed Any?
             * accept any JSON shape, and Gson turns numbers there into Double and objects into
             * maps. Int fields reject numbers with fractions or beyond the Int range.
             */
            data class Term(
                @SerializedName("aid") val aid: String? = null,
                @SerializedName("create_date") val createDate: Int? = null,
                @SerializedName("description") val description: String? = null,
                @SerializedName("evt_fixed_time_access_period") val evtFixedTimeAccessPeriod: Any? = null,
                @SerializedName("evt_google_play_product_id") val evtGooglePlayProductId: String? = null,
                @SerializedName("evt_grace_period") val evtGracePeriod: Any? = null,
                @SerializedName("evt_itunes_bundle_id") val evtItunesBundleId: String? = null,
                @SerializedName("evt_itunes_product_id") val evtItunesProductId: String? = null,
                @SerializedName("evt_verification_period") val evtVerificationPeriod: Int? = null,
                @SerializedName("external_api_id") val externalApiId: String? = null,
                @SerializedName("external_api_name") val externalApiName: String? = null,
                @SerializedName("external_api_source") val externalApiSource: Int? = null,
                @SerializedName("name") val name: String? = null,
                @SerializedName("resource") val resource: Resource? = null,
                @SerializedName("shared_account_count") val sharedAccountCount: Any? = null,
                @SerializedName("shared_redemption_url") val sharedRedemptionUrl: Any? = null,
                @SerializedName("term_id") val termId: String? = null,
                @SerializedName("type") val type: String? = null,
                @SerializedName("type_name") val typeName: String? = null,
                @SerializedName("update_date") val updateDate: Int? = null,
            )
        }
    }
}

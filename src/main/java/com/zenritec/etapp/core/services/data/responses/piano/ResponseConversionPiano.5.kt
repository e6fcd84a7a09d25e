/*
 * Maps a conversion response onto Kotlin objects with Gson, which matches each JSON key through
 * @SerializedName rather than the property name. The outer object holds a status code, a message
 * and a resource, and the nested Conversion and Term classes describe further payloads.
 */
package com.zenritec.etapp.core.services.data.responses.piano

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson calls; a
 * missing key leaves code at 0 and message empty rather than null.
 */
class ResponseConversionPiano (
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("message")
    private val message: String = "",
    @SerializedName("resource")
    private val resource: Resource? = null
) {

    /**
     * Term is only a nested type here, not a property, so reading a Conversion never fills a Term.
     */
    class Conversion {
        @SerializedName("aid")
        private val aid: String? = null

        /**
         * Gson reads this as a 32-bit integer, so a fractional or out-of-range number makes
         * parsing fail.
         */
        @SerializedName("create_date")
        private val createDate: Int? = null

        @SerializedName("type")
        private val type: String? = null

        /**
         * Gson fills the Any? properties with whatever shape arrives, such as a Double for a
         * number, a String, a list or a map, so callers must check the type.
         */
        data class Term (

            @SerializedName("aid")
            val aid: String? = null,

            @SerializedName("create_date")
            val createDate: Int? = null,

            @SerializedName("description")
            val description: String? = null,

            @SerializedName("evt_fixed_time_access_period")
            val evtFixedTimeAccessPeriod: Any? = null,

            @SerializedName("evt_google_play_product_id")
            val evtGooglePlayProductId: String? = null,

            @SerializedName("evt_grace_period")
            val evtGracePeriod: Any? = null,

            @SerializedName("evt_itunes_bundle_id")
            val evtItunesBundleId: String? = null,

            @SerializedName("evt_itunes_product_id")
            val evtItunesProductId: String? = null,

            @SerializedName("evt_verification_period")
            val evtVerificationPeriod: Int? = null,

            @SerializedName("external_api_id")
            val externalApiId: String? = null,

            @SerializedName("external_api_name")
            val externalApiName: String? = null,

            @SerializedName("external_api_source")
            val externalApiSource: Int? = null,

            @SerializedName("name")
            val name: String? = null,

            @SerializedName("resource")
            val resource: Resource? = null,

            @SerializedName("shared_account_count")
            val sharedAccountCount: Any? = null,

            @SerializedName("shared_redemption_url")
            val sharedRedemptionUrl: Any? = null,

            @SerializedName("term_id")
            val termId: String? = null,

            @SerializedName("type")
            val type: String? = null,

            @SerializedName("type_name")
            val typeName: String? = null,

            @SerializedName("update_date")
            val updateDate: Int? = null
        )
    }
}

/*
 * Maps the JSON reply of a conversion request onto Gson-filled data classes. The root holds lists
 * of access records, terms and promo groups, and each access record nests a Term. Gson matches
 * each @SerializedName key instead of the Kotlin property name. Every property is nullable, so a
 * missing key reads as null.
 */
package com.zenritec.etapp.core.services.data.responses.piano

import com.google.gson.annotations.SerializedName

/**
 * All root properties are private, so code outside this class cannot read them by name. A list
 * that is missing from the JSON arrives as null, not as an empty list.
 */
data class ResponseConversionPiano(
    @SerializedName("accepted_terms") private val acceptedTerms: List<CountryTerm>?,
    @SerializedName("conversion") private val conversion: Conversion?,
    @SerializedName("promo_groups") private val promoGroups: List<PromoGroup>?,
    @SerializedName("recently_canceled_access") private val recentlyCanceledAccess: List<UserAccess>?,
    @SerializedName("recently_expired_access") private val recentlyExpiredAccess: List<UserAccess>?,
    @SerializedName("unaccepted_terms") private val unacceptedTerms: List<CountryTerm>?,
    @SerializedName("user_access") private val userAccess: List<UserAccess>?,
    @SerializedName("user_in_trial") private val userInTrial: List<String>?
) {
    /**
     * createDate is an Int, so Gson fails on a JSON number that has a fraction or lies outside Int
     * range; it does not truncate it.
     */
    data class Conversion(
        @SerializedName("aid") val aid: String?,
        @SerializedName("create_date") val createDate: Int?,
        @SerializedName("type") val type: String?
    )

    /**
     * Only userAccessSource is parsed as a number; state, termId and the ids stay raw strings that
     * are not interpreted here.
     */
    data class UserAccess(
        @SerializedName("resource") val resource: Resource?,
        @SerializedName("state") val state: String?,
        @SerializedName("term") val term: Term?,
        @SerializedName("term_id") val termId: String?,
        @SerializedName("uid") val uid: String?,
        @SerializedName("user_access_id") val userAccessId: String?,
        @SerializedName("user_access_source") val userAccessSource: Int?
    ) {

        /**
         * Because every parameter defaults to null, Kotlin generates a no-argument constructor
         * that Gson can use. Each Any? field receives whatever JSON shape arrives, such as a
         * Double for a number or a map for an object, so readers must check its runtime type.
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
            @SerializedName("update_date") val updateDate: Int? = null
        )
    }
}

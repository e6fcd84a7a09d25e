/*
 * Models a conversion response as classes that Gson fills by reflection. Gson matches each JSON
 * key through its SerializedName string, not the Kotlin property name. A Conversion holds
 * top-level fields and a term, and the nested Subscription holds its own Resource and Term. Every
 * property is a nullable val with a null default, so a missing key leaves null instead of failing,
 * and callers can only read the built tree.
 */
package com.zenritec.etapp.core.services.data.responses.piano

import com.google.gson.annotations.SerializedName

/**
 * Has no members of its own and only acts as a namespace, so code names the model as
 * ResponseConversionPiano.Conversion.
 */
class ResponseConversionPiano {
    /**
     * Conversion is a plain class, not a data class, so two Conversions with equal fields are
     * still unequal under ==. All constructor parameters have defaults, so Kotlin also emits a
     * no-argument constructor that Gson can call. For example, JSON holding only "aid" and "type"
     * gives a Conversion with createDate and term null. The term type here is not
     * Subscription.Term, which is not in scope at this level.
     */
    class Conversion(
        @SerializedName("aid")
        val aid: String? = null,
        @SerializedName("create_date")
        val createDate: Int? = null,
        @SerializedName("term")
        val term: Term? = null,
        @SerializedName("type")
        val type: String? = null
    ) {
        /**
         * Serialized names must match the keys letter for letter, spelling included. Renaming a
         * property is harmless, but editing a string silently makes that field null. Int fields
         * such as startDate make parsing fail on numbers with a fraction or outside the Int range.
         * Fields typed Any get whatever Gson builds for the JSON value, such as a map for an
         * object.
         */
        data class Subscription(
            @SerializedName("auto_renew")
            val autoRenew: Boolean? = null,
            @SerializedName("billing_plan")
            val billingPlan: String? = null,
            @SerializedName("cancelable")
            val cancelable: Boolean? = null,
            @SerializedName("cancelable_and_refundadle")
            val cancelableAndRefundadle: Boolean? = null,
            @SerializedName("charge_count")
            val chargeCount: Int? = null,
            @SerializedName("is_in_trial")
            val isInTrial: Boolean? = null,
            @SerializedName("next_verificaition_date")
            val nextVerificaitionDate: Int? = null,
            @SerializedName("resource")
            val resource: Resource? = null,
            @SerializedName("start_date")
            val startDate: Int? = null,
            @SerializedName("status")
            val status: String? = null,
            @SerializedName("status_name")
            val statusName: String? = null,
            @SerializedName("status_name_in_reports")
            val statusNameInReports: String? = null,
            @SerializedName("subscription_id")
            val subscriptionId: String? = null,
            @SerializedName("term")
            val term: Term? = null,
            @SerializedName("trial_amount")
            val trialAmount: Any? = null,
            @SerializedName("trial_currency")
            val trialCurrency: Any? = null,
            @SerializedName("user")
            val user: User? = null
        ) {
            // As a data class, its equals and hashCode cover all eighteen properties. Fields typed
            // Any, like imageUrl, hold untyped values that callers must check before use.
            data class Resource(
                @SerializedName("aid")
                val aid: String? = null,
                @SerializedName("bundle_type")
                val bundleType: String? = null,
                @SerializedName("bundle_type_label")
                val bundleTypeLabel: String? = null,
                @SerializedName("create_date")
                val createDate: Int? = null,
                @SerializedName("deleted")
                val deleted: Boolean? = null,
                @SerializedName("description")
                val description: String? = null,
                @SerializedName("disabled")
                val disabled: Boolean? = null,
                @SerializedName("external_id")
                val externalId: Any? = null,
                @SerializedName("image_url")
                val imageUrl: Any? = null,
                @SerializedName("is_fbia_resource")
                val isFbiaResource: Boolean? = null,
                @SerializedName("name")
                val name: String? = null,
                @SerializedName("publish_date")
                val publishDate: Int? = null,
                @SerializedName("purchase_url")
                val purchaseUrl: Any? = null,
                @SerializedName("resource_url")
                val resourceUrl: String? = null,
                @SerializedName("rid")
                val rid: String? = null,
                @SerializedName("type")
                val type: String? = null,
                @SerializedName("type_label")
                val typeLabel: String? = null,
                @SerializedName("update_date")
                val updateDate: Int? = null
            )

            // This is the type of Subscription's term property, because the nested name wins
            // inside Subscription. Two terms with the same eight fields compare equal.
            data class Term(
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
                val evtItunesProductId: String? = null
            )
        }
    }
}

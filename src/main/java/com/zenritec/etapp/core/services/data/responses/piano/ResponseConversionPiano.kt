package com.zenritec.etapp.core.services.data.responses.piano

import com.google.gson.annotations.SerializedName

// Data model for a Piano conversion response and its nested conversion and subscription records.
data class ResponseConversionPiano(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("conversion")
    val conversion: Conversion? = null,
    @SerializedName("ts")
    val ts: Int? = null
) {
    /**
     * Every property has a default, so keys missing from the JSON stay null. Date fields are Int,
     * so a number outside Int range makes Gson fail the whole parse.
     */
    data class Conversion(
        @SerializedName("aid")
        val aid: String? = null,
        @SerializedName("browser_id")
        val browserId: String? = null,
        @SerializedName("create_date")
        val createDate: Int? = null,
        @SerializedName("subscription")
        val subscription: Subscription? = null,
        @SerializedName("term")
        val term: Term? = null,
        @SerializedName("term_conversion_id")
        val termConversionId: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("user_access")
        val userAccess: UserAccess? = null
    ) {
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
        )
    }
}

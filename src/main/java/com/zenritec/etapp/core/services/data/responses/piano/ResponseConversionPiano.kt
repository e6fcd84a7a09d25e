/*
 * Gson maps a JSON conversion reply onto these nested Kotlin data classes through their
 * @SerializedName keys. Parsing starts at the top-level code, conversion and ts fields and
 * descends into the conversion's subscription, term and user access objects. Every property is
 * nullable and has a default, so Kotlin generates a no-arg constructor that Gson can call, and a
 * key missing from the JSON keeps its default instead of failing the parse. The same JSON key,
 * such as term, resource or user, binds to a different nested class depending on which parent
 * holds it. Each class picks up only the fields it declares, and Gson ignores the rest.
 */
package com.zenritec.etapp.core.services.data.responses.piano

import androidx.annotation.Keep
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
     * Holds the conversion object. Its term binds to Conversion.Term, which carries name, resource
     * and type, while subscription.term binds to Subscription.Term, which carries the evt product
     * ids. They are distinct types even though both come from a key named term. createDate is an
     * Int?, so a JSON number outside the Int range makes Gson fail the whole parse rather than
     * leaving the field null.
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
        /**
         * Subscription record nested under the conversion. Its Boolean? fields stay null when
         * their key is absent, so a check must tell absent apart from false, for example autoRenew
         * == true rather than treating null as off. trialAmount and trialCurrency are Any?, so
         * Gson fills them with whatever JSON type arrives: a string stays a String, a number such
         * as 0 becomes the Double 0.0, and an object becomes a map.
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
            // Resource as seen from inside the subscription. Its keys match
            // Conversion.Term.Resource and UserAccess.Resource, but the three are separate types,
            // so one cannot be assigned to another without copying field by field. externalId,
            // imageUrl and purchaseUrl are Any?, so a URL string arrives as a String and a JSON
            // null leaves null.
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

            // Declares only aid, create date, description and the evt product and period fields.
            // Keys such as name or term_id in the subscription's term object are therefore dropped
            // by Gson. evtFixedTimeAccessPeriod and evtGracePeriod are Any?, so a numeric period
            // like 7 is read back as the Double 7.0 and must be converted before integer use.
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

            // Subscriber identity fields read from subscription.user. Every field is optional.
            // image1 is Any?, so its runtime type follows the JSON value. Data class equality
            // compares all seven fields, with image1 compared through its own equals.
            data class User(
                @SerializedName("create_date")
                val createDate: Int? = null,
                @SerializedName("email")
                val email: String? = null,
                @SerializedName("first_name")
                val firstName: String? = null,
                @SerializedName("image1")
                val image1: Any? = null,
                @SerializedName("last_name")
                val lastName: String? = null,
                @SerializedName("personal_name")
                val personalName: String? = null,
                @SerializedName("uid")
                val uid: String? = null
            )
        }

        /**
         * Term attached directly to the conversion. Unlike Subscription.Term, it declares name,
         * type, update date and a nested resource, but none of the evt fields. The resource
         * defaults to null here, so term.resource is null both when the key is absent and when it
         * is a JSON null.
         */
        data class Term(
            @SerializedName("aid") val aid: String? = null,
            @SerializedName("create_date") val createDate: Int? = null,
            @SerializedName("description") val description: String? = null,
            @SerializedName("name") val name: String? = null,
            @SerializedName("resource") val resource: Resource? = null,
            @SerializedName("type") val type: String? = null,
            @SerializedName("update_date") val updateDate: Int? = null
        ) {
            /**
             * Resource nested in Conversion.Term, with the same keys and types as the other two
             * Resource classes. deleted and disabled are Boolean?, so null means the key was
             * missing or null, not false.
             */
            data class Resource(
                @SerializedName("aid") val aid: String? = null,
                @SerializedName("bundle_type") val bundleType: String? = null,
                @SerializedName("bundle_type_label") val bundleTypeLabel: String? = null,
                @SerializedName("create_date") val createDate: Int? = null,
                @SerializedName("deleted") val deleted: Boolean? = null,
                @SerializedName("description") val description: String? = null,
                @SerializedName("disabled") val disabled: Boolean? = null,
                @SerializedName("external_id") val externalId: Any? = null,
                @SerializedName("image_url") val imageUrl: Any? = null,
                @SerializedName("is_fbia_resource") val isFbiaResource: Boolean? = null,
                @SerializedName("name") val name: String? = null,
                @SerializedName("publish_date") val publishDate: Int? = null,
                @SerializedName("purchase_url") val purchaseUrl: Any? = null,
                @SerializedName("resource_url") val resourceUrl: String? = null,
                @SerializedName("rid") val rid: String? = null,
                @SerializedName("type") val type: String? = null,
                @SerializedName("type_label") val typeLabel: String? = null,
                @SerializedName("update_date") val updateDate: Int? = null
            )
        }

        @Keep
        data class UserAccess (

            @SerializedName("access_id"            ) val accessId           : String?    = null,
            @SerializedName("can_revoke_access"    ) val canRevokeAccess    : Boolean?   = null,
            @SerializedName("granted"              ) val granted            : Boolean?   = null,
            @SerializedName("parent_access_id"     ) val parentAccessId     : Any?       = null,
            @SerializedName("resource"             ) val resource           : Resource?  = Resource(),
            @SerializedName("revoked"              ) val revoked            : Boolean?   = null,
            @SerializedName("start_date"           ) val startDate          : Int?       = null,
            @SerializedName("term"                 ) val term               : Term?      = Term(),
            @SerializedName("user"                 ) val user               : User?      = User()

        ){


            /**
             * Kept resource for the user access, using the same keys as the other Resource
             * classes. publishDate and updateDate are Int?, so a value outside the Int range fails
             * the parse instead of being truncated.
             */
            @Keep
            data class Resource (

                @SerializedName("aid"                    ) val aid                   : String?  = null,
                @SerializedName("bundle_type"            ) val bundleType            : String?  = null,
                @SerializedName("bundle_type_label"      ) val bundleTypeLabel       : String?  = null,
                @SerializedName("create_date"            ) val createDate            : Int?     = null,
                @SerializedName("deleted"                ) val deleted               : Boolean? = null,
                @SerializedName("description"            ) val description           : String?  = null,
                @SerializedName("disabled"               ) val disabled              : Boolean? = null,
                @SerializedName("external_id"            ) val externalId            : Any?     = null,
                @SerializedName("image_url"              ) val imageUrl              : Any?     = null,
                @SerializedName("is_fbia_resource"       ) val isFbiaResource        : Boolean? = null,
                @SerializedName("name"                   ) val name                  : String?  = null,
                @SerializedName("publish_date"           ) val publishDate           : Int?     = null,
                @SerializedName("purchase_url"           ) val purchaseUrl           : Any?     = null,
                @SerializedName("resource_url"           ) val resourceUrl           : String?  = null,
                @SerializedName("rid"                    ) val rid                   : String?  = null,
                @SerializedName("type"                   ) val type                  : String?  = null,
                @SerializedName("type_label"             ) val typeLabel             : String?  = null,
                @SerializedName("update_date"            ) val updateDate            : Int?     = null

            )

            /**
             * The fullest term shape in this model. It adds verification period, external API
             * fields, term id, type name, shared account fields and a nested resource to the evt
             * fields of Subscription.Term. Its resource defaults to an empty Resource, so a
             * missing key still gives a non-null object two levels below userAccess.
             * sharedAccountCount is Any?, so a count like 3 comes back as the Double 3.0.
             */
            @Keep
            data class Term (

                @SerializedName("aid"                           ) val aid                         : String? = null,
                @SerializedName("create_date"                   ) val createDate                  : Int?    = null,
                @SerializedName("description"                   ) val description                 : String? = null,
                @SerializedName("evt_fixed_time_access_period"  ) val evtFixedTimeAccessPeriod    : Any?    = null,
                @SerializedName("evt_google_play_product_id"    ) val evtGooglePlayProductId      : String? = null,
                @SerializedName("evt_grace_period"              ) val evtGracePeriod              : Any?    = null,
                @SerializedName("evt_itunes_bundle_id"          ) val evtItunesBundleId           : String? = null,
                @SerializedName("evt_itunes_product_id"         ) val evtItunesProductId          : String? = null,
                @SerializedName("evt_verification_period"       ) val evtVerificationPeriod       : Int?    = null,
                @SerializedName("external_api_id"               ) val externalApiId               : String? = null,
                @SerializedName("external_api_name"             ) val externalApiName             : String? = null,
                @SerializedName("external_api_source"           ) val externalApiSource           : Int?    = null,
                @SerializedName("name"                          ) val name                        : String? = null,
                @SerializedName("resource"                      ) val resource                    : Resource? = Resource(),
                @SerializedName("shared_account_count"          ) val sharedAccountCount          : Any?    = null,
                @SerializedName("shared_redemption_url"         ) val sharedRedemptionUrl         : Any?    = null,
                @SerializedName("term_id"                       ) val termId                      : String? = null,
                @SerializedName("type"                          ) val type                        : String? = null,
                @SerializedName("type_name"                     ) val typeName                    : String? = null,
                @SerializedName("update_date"                   ) val updateDate                  : Int?    = null

            )

            /**
             * User behind the access grant. It has the same seven keys as Subscription.User but is
             * a separate type. The default User() that UserAccess supplies when the key is missing
             * has every field null.
             */
            data class User(
                @SerializedName("create_date") val createDate: Int? = null,
                @SerializedName("email") val email: String? = null,
                @SerializedName("first_name") val firstName: String? = null,
                @SerializedName("image1") val image1: Any? = null,
                @SerializedName("last_name") val lastName: String? = null,
                @SerializedName("personal_name") val personalName: String? = null,
                @SerializedName("uid") val uid: String? = null
            )
        }
    }
}

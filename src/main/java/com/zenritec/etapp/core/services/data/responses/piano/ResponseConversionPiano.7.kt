/*
 * Describes, as Gson-mapped Kotlin classes, the JSON of a conversion response: a conversion that
 * holds a term and a user access, where the access in turn holds a resource, its own term and a
 * user. Each @SerializedName binds a snake_case JSON key to a camelCase property. Every property
 * is nullable and has a default, so a key missing from the payload leaves either null or, for a
 * nested object, an empty default instance. Term itself embeds a Resource.
 */
package com.zenritec.etapp.core.services.data.responses.piano

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseConversionPiano (
    @SerializedName("conversion"      ) var conversion      : Conversion?         = Conversion(),
) {

    /**
     * Fields here are val, so changing a value after parsing needs copy(); only the outer
     * conversion is var. createDate is Int?, so its JSON number must be a whole value within Int
     * range: 1.5 or 3000000000 makes Gson throw instead of returning null.
     */
    @Keep
    data class Conversion (

        @SerializedName("aid"              ) val aid            : String?         = null,
        @SerializedName("create_date"      ) val createDate     : Int?            = null,
        @SerializedName("term"             ) val term           : Term?           = Term(),
        @SerializedName("type"             ) val type           : String?         = null,
        @SerializedName("user_access"      ) val userAccess     : UserAccess?     = UserAccess(),

               ) {

        /**
         * Flags such as granted and revoked are Boolean? rather than Boolean, so a caller must
         * treat null (key missing) apart from false. parentAccessId is Any?, so Gson picks its
         * runtime type from the JSON: a string stays a String, a number such as 7 arrives as the
         * Double 7.0, and an object becomes a map.
         */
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
             * This Resource shape is used both by UserAccess.resource and by Term.resource.
             * externalId, imageUrl and purchaseUrl are Any?, so code reading them must check the
             * type before casting rather than assume a String. The Int date fields follow the same
             * whole-number, Int-range rule as createDate in Conversion.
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
             * Term holds store-specific ids such as evtGooglePlayProductId and evtItunesProductId
             * next to the external API fields. evtFixedTimeAccessPeriod, evtGracePeriod and
             * sharedAccountCount are Any?, so a numeric period such as 30 reads as 30.0. Since
             * resource defaults to Resource(), a Term parsed without that key still yields a
             * Resource whose fields are all null.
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
        }


    }


}

/*
 * Holds the shape of a Piano conversion response for Gson to fill in: each @SerializedName maps a
 * snake_case JSON key to a camelCase property. The outer class has no members of its own and only
 * groups the nested types. A Conversion holds a Term, which holds a Resource, while UserAccess
 * links access flags to a term, a resource and a user.
 */
package com.zenritec.etapp.core.services.data.responses.piano

import com.google.gson.annotations.SerializedName

// The Conversion type and its nested Term, Resource and UserAccess types, which hold the fields
// of a Piano conversion response.
class ResponseConversionPiano{
    /**
     * Top-level record. Every parameter has a default, so Kotlin also emits a no-argument
     * constructor; Gson can use it, and any key absent from the JSON then stays null.
     */
    data class Conversion(
    @SerializedName("aid") val aid: String? = null,
    @SerializedName("create_date") val createDate: Int? = null,
    @SerializedName("term") val term: Term? = null,
    @SerializedName("type") val type: String? = null
    ) {
        /**
         * Nested in Conversion and reached through its term field; like Conversion, it repeats
         * aid, create_date and type at its own level.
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
             * Fields typed Any? take whatever Gson reads for that key. A JSON string arrives as
             * String, a number as Double and an object as a map, so callers must check the type
             * before using it.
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

        /**
         * Reuses the Term type declared above for its term field; every flag here is a nullable
         * Boolean, so a missing key is null rather than false.
         */
        data class UserAccess(
            @SerializedName("access_id") val accessId: String? = null,
            @SerializedName("can_revoke_access") val canRevokeAccess: Boolean? = null,
            @SerializedName("granted") val granted: Boolean? = null,
            @SerializedName("parent_access_id") val parentAccessId: Any? = null,
            @SerializedName("resource") val resource: Resource? = null,
            @SerializedName("revoked") val revoked: Boolean? = null,
            @SerializedName("start_date") val startDate: Int? = null,
            @SerializedName("term") val term: Term? = null,
            @SerializedName("user") val user: User? = null
        )
    }
}

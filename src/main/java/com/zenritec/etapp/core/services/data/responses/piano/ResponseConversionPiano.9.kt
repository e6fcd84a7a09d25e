/*
 * Describes, for Gson, the JSON shape of a conversion record, mapping each property from the key
 * named in its @SerializedName rather than its Kotlin name. Conversion nests UserAccess, which
 * holds Term (with its Resource) beside User; none has methods. Every property is nullable, so a
 * missing key leaves null instead of failing the parse.
 */
package com.zenritec.etapp.core.services.data.responses.piano

import com.google.gson.annotations.SerializedName

/**
 * Holds no fields itself and only groups the nested types under one name.
 */
class ResponseConversionPiano {

    /**
     * Its properties are private, so only Gson's reflection or code inside the class reads them; a
     * create_date outside Int range makes Gson throw for the whole parse.
     */
    class Conversion (
        @SerializedName("aid") private val aid: String?,
        @SerializedName("create_date") private val createDate: Int?,
        @SerializedName("type") private val type: String?
    ) {

        class UserAccess(
            @SerializedName("resource") private val resource: Resource?,
            @SerializedName("user") private val user: User?
        ) {

            class Term(
                @SerializedName("aid") private val aid: String?,
                @SerializedName("create_date") private val createDate: Int?,
                @SerializedName("description") private val description: String?,
                @SerializedName("name") private val name: String?,
                @SerializedName("resource") private val resource: Resource?,
                @SerializedName("type") private val type: String?,
                @SerializedName("update_date") private val updateDate: Int?
            ) {

                /**
                 * With a default on every parameter this data class also gets a no-argument
                 * constructor, plus value-based equals, hashCode and copy.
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
             * Unlike the private fields above, these are public vals, so callers can read user
             * details directly.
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

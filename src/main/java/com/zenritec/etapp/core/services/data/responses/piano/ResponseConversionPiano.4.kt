/*
 * Gson models for a conversion response: a wrapper holds an optional conversion object, and nested
 * data classes describe subscription, term, resource and user shapes, with snake_case JSON keys
 * mapped to camelCase properties through SerializedName. Gson fills fields by reflection, so the
 * private properties of Conversion and Term are still populated when their keys appear.
 */
package com.zenritec.etapp.core.services.data.responses.piano

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can call; a body without a conversion key then leaves conversion null instead of failing.
 */
data class ResponseConversionPiano(
    @SerializedName("conversion")
    val conversion: Conversion? = null
) {
    /**
     * A create_date outside the Int range, such as 3000000000, makes Gson throw while parsing
     * rather than storing a wrapped value.
     */
    data class Conversion(
        @SerializedName("aid")
        private val aid: String? = null,
        @SerializedName("create_date")
        private val createDate: Int? = null,
        @SerializedName("type")
        private val type: String? = null
    ) {
        /**
         * Pairs a resource with a user; both are declared non-null and have no default.
         */
        data class Subscription(
            @SerializedName("resource")
            val resource: Resource,
            @SerializedName("user")
            val user: User
        ) {
            /**
             * Inside Term, the resource type names the nested Term.Resource; like Conversion, all
             * of its properties are private.
             */
            data class Term(
                @SerializedName("aid")
                private val aid: String? = null,
                @SerializedName("create_date")
                private val createDate: Int? = null,
                @SerializedName("description")
                private val description: String? = null,
                @SerializedName("name")
                private val name: String? = null,
                @SerializedName("resource")
                private val resource: Resource,
                @SerializedName("type")
                private val type: String? = null,
                @SerializedName("update_date")
                private val updateDate: Int? = null
            ) {
                /**
                 * Fields typed Any get whatever Gson's default object adapter builds: a JSON
                 * string becomes a String, a number becomes a Double (5 arrives as 5.0), an object
                 * becomes a map, and null stays null.
                 */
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
            }

            /**
             * Every property is nullable with a null default, so keys missing from the JSON stay
             * null; image1 is typed Any and is decoded like the untyped fields of Resource.
             */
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
    }
}

/*
 * Gson maps a reply with a code, message and result, plus an optional data block holding pin, sale
 * and user sub-objects. Every property is nullable with a null default, so a reply missing any key
 * still parses, and callers must null-check each level.
 */
package com.zenritec.etapp.core.services.responses

import com.google.gson.annotations.SerializedName

class SetFirstStatusResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("result")
    val result: String? = null
) {
    /**
     * Each sub-object is optional on its own, so a reply may carry a sale without a pin or a user.
     */
    class Data(
        @SerializedName("pin")
        val pin: Pin? = null,
        @SerializedName("sale")
        val sale: Sale? = null,
        @SerializedName("user")
        val user: User? = null
    ) {
        /**
         * id is numeric while idTransactionPaywall is a string, so the JSON values must have those
         * types for Gson to parse them.
         */
        class Sale(
            @SerializedName("id")
            val id: Int? = null,
            @SerializedName("idTransactionPaywall")
            val idTransactionPaywall: String? = null
        )

        class User(
            @SerializedName("apellidos")
            val apellidos: String? = null,
            @SerializedName("email")
            val email: String? = null,
            @SerializedName("nombres")
            val nombres: String? = null,
            @SerializedName("uid")
            val uid: String? = null,
            @SerializedName("username")
            val username: String? = null
        )

        class Pin(
            @SerializedName("id")
            val id: String? = null
        )
    }
}

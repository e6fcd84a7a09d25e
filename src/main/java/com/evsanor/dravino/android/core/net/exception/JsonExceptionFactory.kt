/*
 * Turns a JSON error body into an exception: a listed StatusText becomes
 * IssueBuyingRequiredException, any other StatusText becomes a RuntimeException carrying that
 * text, and a body without one becomes a RuntimeException carrying the whole JSON.
 */
package com.evsanor.dravino.android.core.net.exception

import com.google.gson.JsonElement

class JsonExceptionFactory {
    fun create(data: JsonElement): Exception {
        // Gson throws IllegalStateException here if the element is not a JSON object.
        val obj = data.asJsonObject

        return if (obj.get("StatusText") != null && !obj.get("StatusText").isJsonNull) {

            val statusText = obj.get("StatusText").asString
            // For example, "SubscriptionNotValid" maps to IssueBuyingRequiredException, while
            // "Expired" gives RuntimeException("Expired").
            when (statusText) {
                "SubscriptionRequired",
                "IssueBuyingRequired",
                "SubscriptionNotValid" -> IssueBuyingRequiredException()
                else -> RuntimeException(statusText)
            }

        } else {
            RuntimeException(data.toString())
        }
    }
}

/*
 * Carries a required id string and an optional context, which is read from a namespaced JSON key.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("id")
        val id: String,

        @SerializedName("https://www.dravino.com/lcp/user/context")
        val context: String?
)

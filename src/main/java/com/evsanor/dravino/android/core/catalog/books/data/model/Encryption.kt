/*
 * Gson model that pairs the content key and the user key found under a license's encryption field.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

data class Encryption(
        @SerializedName("content_key")
        val contentKey: ContentKey,
        @SerializedName("user_key")
        val userKey: UserKey
)

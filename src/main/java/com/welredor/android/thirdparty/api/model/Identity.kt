/*
 * JSON pair of a tag and an identifier string.
 */
package com.welredor.android.thirdparty.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Identity(
    val tag: String,
    val id: String,
)

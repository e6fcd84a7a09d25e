/*
 * JSON reply that maps each key to a list of strings.
 */
package com.welredor.android.thirdparty.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudienceMatchingResponse(
    val items: Map<String, List<String>>,
)

/*
 * Wraps the list of UserExternalTypedData held under the JSON key "data", and it is empty when the
 * key is absent.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserExternalTypedDataResponse(
    @Json(name = "data") val items: List<UserExternalTypedData> = emptyList()
)

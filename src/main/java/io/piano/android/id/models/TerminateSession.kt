/*
 * Holds a token, an integer session count and a session limit kept as text, mapped to snake_case
 * JSON keys through @Json names.
 */
package io.piano.android.id.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TerminateSession(
    @Json(name = "token")
    val newToken: String,
    @Json(name = "session_count")
    val sessionCount: Int,
    @Json(name = "session_limit")
    val sessionLimit: String
)

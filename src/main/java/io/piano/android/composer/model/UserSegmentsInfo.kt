package io.piano.android.composer.model

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Holds user's segments information.
 */
@JsonClass(generateAdapter = true)
class UserSegmentsInfo(
    /**
     * List of user's segments.
     */
    @JvmField
    val segments: List<String>,
    /**
     * Date of the end of fetched segments validity or null.
     */
    @JvmField
    val expiresAt: Date?,
)

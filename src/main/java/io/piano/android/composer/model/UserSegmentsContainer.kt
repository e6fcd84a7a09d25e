package io.piano.android.composer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Container for user segments data.
 */
@JsonClass(generateAdapter = true)
class UserSegmentsContainer(
    /**
     * user segments data of the `STANDARD` section
     */
    @Json(name = "STANDARD")
    @JvmField
    val standard: UserSegmentsInfo?,
    /**
     * user segments data of the `COMPOSER1X` section
     */
    @Json(name = "COMPOSER1X")
    @JvmField
    val composer1x: UserSegmentsInfo?,
)

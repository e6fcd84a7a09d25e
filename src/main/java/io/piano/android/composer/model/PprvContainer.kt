package io.piano.android.composer.model

import com.squareup.moshi.JsonClass
import io.piano.android.consents.models.Purpose

/**
 * Model holding parsed consent and purposes
 */
@JsonClass(generateAdapter = true)
class PprvContainer(
    /**
     * Consent modes by id
     */
    val consent: Map<Int, ConsentModeWrapper>,
    /**
     * Purposes by id
     */
    val purposes: Map<Int, Purpose>,
)

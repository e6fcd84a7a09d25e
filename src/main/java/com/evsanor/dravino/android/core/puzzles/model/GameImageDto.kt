/*
 * Image reference mapped by Gson; every field defaults to null, so a missing width or height stays
 * null rather than 0.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName

data class GameImageDto(
    @SerializedName("imageId") val imageId: String? = null,
    @SerializedName("contentType") val contentType: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null
)

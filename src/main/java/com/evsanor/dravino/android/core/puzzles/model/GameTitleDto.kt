/*
 * Describes one game title as Gson reads it from JSON under the serialized names. Every field has
 * a default, so an instance can be built from no arguments, and `getImageUrl` turns the cover's
 * image id into a PNG download link.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig

data class GameTitleDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("displayName") val displayName: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("cover") val cover: GameImageDto? = null,
    @SerializedName("categories") val categories: List<GameCategoryDto>? = null
) {

    /**
     * Returns null when the cover or its image id is missing. Otherwise it joins the configured
     * download URL, the image id and a PNG encoding query; for example, base URL `B` and id 42
     * give `B42?encoding=png`.
     */
    fun getImageUrl(): String? {
        return if (cover?.imageId != null) {
            "${SmartFlowConfig.getInstance().value?.downloadUrl}${cover?.imageId}?encoding=png"
        } else {
            null
        }
    }

}

/*
 * Maps a featured document thumbnail between its Gson JSON form and the entity, copying width,
 * height and image id field by field in both directions.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

data class FeaturedDocumentThumbnailDto(
    @SerializedName("width") val width: Int?,
    @SerializedName("height") val height: Int?,
    @SerializedName("imageId") val imageId: String?,
) {
    /**
     * Nullable values pass through unchanged; missing JSON fields stay null in the entity.
     */
    fun toEntity() = FeaturedContentEntity.Document.Thumbnail(
        width,
        height,
        imageId
    )

    companion object {
        fun fromEntity(
            entity: FeaturedContentEntity.Document.Thumbnail
        ) = FeaturedDocumentThumbnailDto(
            entity.width,
            entity.height,
            entity.imageId
        )
    }
}

/*
 * Converts a featured document between its Gson-mapped JSON form and
 * FeaturedContentEntity.Document, in both directions. toEntity passes the thumbnail and each
 * format to that DTO's own toEntity. fromEntity rebuilds the tree through each child's fromEntity.
 * A null thumbnail or formats list stays null on either side and never becomes empty.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields without enforcing Kotlin nullability, so title can still be null if the
 * JSON omits it. Because id is typed Any, a JSON number arrives as a Double and a JSON string as a
 * String.
 */
data class FeaturedDocumentDto(
    @SerializedName("id") val id: Any,
    @SerializedName("title") val title: String,
    @SerializedName("language") val language: String?,
    @SerializedName("readingDirection") val readingDirection: String?,
    @SerializedName("ownerId") val ownerId: Int?,
    @SerializedName("thumbnail") val thumbnail: FeaturedDocumentThumbnailDto?,
    @SerializedName("formats") val formats: List<FeaturedDocumentFormatDto>?,
) {
    fun toEntity(): FeaturedContentEntity.Document {
        return FeaturedContentEntity.Document(
            id = id,
            title = title,
            language = language,
            readingDirection = readingDirection,
            ownerId = ownerId,
            thumbnail = thumbnail?.toEntity(),
            formats = formats?.map { it.toEntity() },
        )
    }

    companion object {
        fun fromEntity(entity: FeaturedContentEntity.Document): FeaturedDocumentDto {
            return FeaturedDocumentDto(
                id = entity.id,
                title = entity.title,
                language = entity.language,
                readingDirection = entity.readingDirection,
                ownerId = entity.ownerId,
                thumbnail = if (entity.thumbnail != null) FeaturedDocumentThumbnailDto.fromEntity(entity.thumbnail) else null,
                formats = entity.formats?.toList()?.map { FeaturedDocumentFormatDto.fromEntity(it) },
            )
        }
    }
}

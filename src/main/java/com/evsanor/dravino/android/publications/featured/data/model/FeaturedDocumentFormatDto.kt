/*
 * Maps one format of a featured document, meaning its content type, content id, length and pages,
 * between the JSON DTO and FeaturedContentEntity.Document.Format. Pages are converted one at a
 * time through FeaturedDocumentFormatPageDto in their original order, and a missing pages list
 * stays null in both directions.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

data class FeaturedDocumentFormatDto(
    @SerializedName("contentType") val contentType: String?,
    @SerializedName("contentId") val contentId: String?,
    @SerializedName("contentLength") val contentLength: Int?,
    @SerializedName("pages") val pages: List<FeaturedDocumentFormatPageDto>?,
) {
    fun toEntity(): FeaturedContentEntity.Document.Format {
        return FeaturedContentEntity.Document.Format(
            contentType = contentType,
            contentId = contentId,
            contentLength = contentLength,
            pages = pages?.map { it.toEntity() },
        )
    }

    companion object {
        /**
         * toList() gives a List to map over, whatever collection the entity holds for its pages.
         */
        fun fromEntity(entity: FeaturedContentEntity.Document.Format): FeaturedDocumentFormatDto {
            return FeaturedDocumentFormatDto(
                contentType = entity.contentType,
                contentId = entity.contentId,
                contentLength = entity.contentLength,
                pages = entity.pages?.toList()?.map { FeaturedDocumentFormatPageDto.fromEntity(it) },
            )
        }
    }
}

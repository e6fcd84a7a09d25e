/*
 * Maps a single page of a format, meaning its number, width, height, image id and elements,
 * between JSON and FeaturedContentEntity.Document.Format.Page. Each element is handed to
 * FeaturedDocumentFormatPageElementDto in either direction with its order kept, and a null element
 * list stays null.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

/**
 * pageNumber, width and height are non-null Int, so when one is missing from the JSON, Gson leaves
 * it at 0 and does not fail.
 */
data class FeaturedDocumentFormatPageDto(
    @SerializedName("pageNumber") val pageNumber: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("imageId") val imageId: String?,
    @SerializedName("elements") val elements: List<FeaturedDocumentFormatPageElementDto>?,
) {
    fun toEntity(): FeaturedContentEntity.Document.Format.Page {
        return FeaturedContentEntity.Document.Format.Page(
            pageNumber = pageNumber,
            width = width,
            height = height,
            imageId = imageId,
            elements = elements?.map { it.toEntity() },
        )
    }

    companion object {
        fun fromEntity(entity: FeaturedContentEntity.Document.Format.Page): FeaturedDocumentFormatPageDto {
            return FeaturedDocumentFormatPageDto(
                pageNumber = entity.pageNumber,
                width = entity.width,
                height = entity.height,
                imageId = entity.imageId,
                elements = entity.elements?.map { FeaturedDocumentFormatPageElementDto.fromEntity(it) },
            )
        }
    }
}

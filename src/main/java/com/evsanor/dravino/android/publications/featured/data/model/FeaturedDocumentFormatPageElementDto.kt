/*
 * Converts between the Gson-mapped page element of a featured document format and its entity form,
 * in both directions, with each nested area converted by its own DTO.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

class FeaturedDocumentFormatPageElementDto(
    @SerializedName("url") val url: String,
    @SerializedName("type") val type: String,
    @SerializedName("areas") val areas: List<FeaturedDocumentFormatPageElementAreaDto>?
) {
    fun toEntity() = FeaturedContentEntity.Document.Format.Element(
        url,
        type,
        areas?.map { it.toEntity() } ?: listOf()
    )

    companion object {
        fun fromEntity(
            entity: FeaturedContentEntity.Document.Format.Element
        ) = FeaturedDocumentFormatPageElementDto(
            entity.url,
            entity.type,
            entity.areas.map { FeaturedDocumentFormatPageElementAreaDto.fromEntity(it) }
        )
    }
}

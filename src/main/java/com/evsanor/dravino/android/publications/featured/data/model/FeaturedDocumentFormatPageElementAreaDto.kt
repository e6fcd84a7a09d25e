/*
 * Carries an element's area as x, y, width and height doubles, and copies them field by field to
 * and from FeaturedContentEntity.Document.Format.Area.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class like the other DTOs, so equality and hashing go by
 * reference and it has no copy().
 */
class FeaturedDocumentFormatPageElementAreaDto(
    @SerializedName("x") val x: Double,
    @SerializedName("y") val y: Double,
    @SerializedName("width") val width: Double,
    @SerializedName("height") val height: Double,
) {
    fun toEntity(): FeaturedContentEntity.Document.Format.Area {
        return FeaturedContentEntity.Document.Format.Area(
            x = x,
            y = y,
            width = width,
            height = height,
        )
    }

    companion object {
        fun fromEntity(entity: FeaturedContentEntity.Document.Format.Area): FeaturedDocumentFormatPageElementAreaDto {
            return FeaturedDocumentFormatPageElementAreaDto(
                x = entity.x,
                y = entity.y,
                width = entity.width,
                height = entity.height,
            )
        }
    }
}

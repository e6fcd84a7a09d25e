/*
 * Models one featured slot as a sealed type whose subclass records what kind of content it holds,
 * so callers can branch with when. Gson reads and writes it only through
 * FeaturedContentTypeAdapter, which picks the subclass from the "type" field, and toEntity then
 * turns it into a FeaturedContentEntity.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedDocumentDto
import com.evsanor.dravino.android.v3.featured.data.model.FeaturedContentDto.FeaturedContentHotSpotType.DOCUMENT
import com.evsanor.dravino.android.v3.featured.data.model.FeaturedContentDto.FeaturedContentHotSpotType.EMPTY
import com.evsanor.dravino.android.v3.featured.data.model.FeaturedContentDto.FeaturedContentHotSpotType.PUBLICATION

@JsonAdapter(FeaturedContentTypeAdapter::class)
sealed class FeaturedContentDto(
    @SerializedName("type")
    val type: FeaturedContentHotSpotType
) {
    data class Publication(
        @SerializedName("id")
        val id: String?,
        @SerializedName("data")
        val data: FeaturedPublicationDto,
    ): FeaturedContentDto(PUBLICATION)

    data class Document(
        @SerializedName("id")
        val id: String?,
        @SerializedName("data")
        val data: FeaturedDocumentDto
    ) : FeaturedContentDto(DOCUMENT)

    /**
     * A class, not an object, so each decode makes a new instance and two Empty values are not
     * equal under ==; test for it with is.
     */
    class Empty : FeaturedContentDto(EMPTY)

    @JsonAdapter(FeaturedContentHotSpotTypeAdapter::class)
    enum class FeaturedContentHotSpotType {
        @SerializedName("Publication")
        PUBLICATION,
        @SerializedName("Document")
        DOCUMENT,
        EMPTY
    }

    /**
     * The id is not carried over; Publication and Document hand off to their payload's own
     * toEntity.
     */
    fun toEntity(): FeaturedContentEntity {
        return when (this) {
            is Empty -> {
                FeaturedContentEntity.Empty
            }
            is Document -> {
                data.toEntity()
            }
            is Publication -> {
                data.toEntity()
            }
        }
    }
}

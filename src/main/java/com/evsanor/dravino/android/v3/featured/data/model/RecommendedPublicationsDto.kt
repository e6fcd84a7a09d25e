package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.common.data.model.MetaDto

/**
 * The recommended titles of the featured service: each item carries one publication.
 */
data class RecommendedPublicationsDto(
    @SerializedName("items")
    val items: List<FeaturedContentDto.Publication>?,
    @SerializedName("meta")
    val meta: MetaDto?
)

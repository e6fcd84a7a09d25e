/*
 * Wraps one response: featured items, each decoded by FeaturedContentDto's adapter, and a meta
 * block; both nullable.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.common.data.model.MetaDto

data class FeaturedHotSpotPublicationsDto(
    @SerializedName("items")
    val items: List<FeaturedContentDto>?,
    @SerializedName("meta")
    val meta: MetaDto?
)

/*
 * Holds a featured publication's masthead image ids and pixel size as Gson reads them.
 * FeaturedPublicationDto.toEntity does not pass this block on.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.SerializedName

data class FeaturedPublicationMastheadsDto(
    @SerializedName("colorImageId")
    val colorImageId: String?,
    @SerializedName("whiteImageId")
    val whiteImageId: String?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?
)

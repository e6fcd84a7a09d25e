/*
 * Holds the pixel width and height of an issue's first page as Gson reads them, for copying into
 * the entity's Page.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

data class LatestIssueFirstPageDto(
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?
) {
    /**
     * Copies width and then height unchanged, so a missing size stays null in the entity.
     */
    fun toEntity(): FeaturedContentEntity.Publication.LatestIssue.Page =
        FeaturedContentEntity.Publication.LatestIssue.Page(
            width,
            height
        )
}

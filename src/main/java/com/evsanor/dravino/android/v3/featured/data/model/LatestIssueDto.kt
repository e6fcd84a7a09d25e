/*
 * Holds the newest issue of a featured publication as Gson parses it, with issueDate read straight
 * into a java.util.Date. toEntity reduces the issue to its date and first page.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import java.util.Date

data class LatestIssueDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("key")
    val key: String?,
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("issueDate")
    val issueDate: Date?,
    @SerializedName("version")
    val version: Int?,
    @SerializedName("expungeVersion")
    val expungeVersion: Int?,
    @SerializedName("firstPage")
    val firstPage: LatestIssueFirstPageDto?
) {
    /**
     * Keeps only issueDate and the mapped first page. The id, key, cid, version and expungeVersion
     * fields are dropped, and a null firstPage stays null.
     */
    fun toEntity(): FeaturedContentEntity.Publication.LatestIssue =
        FeaturedContentEntity.Publication.LatestIssue(
            issueDate,
            firstPage?.toEntity()
        )
}

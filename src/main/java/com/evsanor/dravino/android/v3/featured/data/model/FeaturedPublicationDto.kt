/*
 * Holds one featured publication as Gson reads it from JSON. Each key is bound by @SerializedName,
 * and every field is nullable, so a missing key arrives as null. toEntity turns the object into
 * the domain Publication entity and calls the nested LatestIssueDto mapper along the way.
 */
package com.evsanor.dravino.android.v3.featured.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

data class FeaturedPublicationDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("cid")
    val cid: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("displayNameLang")
    val displayNameLang: String?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("isSupplement")
    val isSupplement: Boolean?,
    @SerializedName("isFree")
    val isFree: Boolean?,
    @SerializedName("isSmart")
    val isSmart: Boolean?,
    @SerializedName("mastheads")
    val mastheads: FeaturedPublicationMastheadsDto?,
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("latestIssue")
    val latestIssue: LatestIssueDto?,
    @SerializedName("categories")
    val categories: List<Int>?,
    @SerializedName("countries")
    val countries: List<String>?
) {
    /**
     * Arguments are passed by position, so their order must match the Publication constructor. The
     * mastheads field is not passed, so it never reaches the entity. A null latestIssue stays null
     * rather than being mapped.
     */
    fun toEntity(): FeaturedContentEntity.Publication =
        FeaturedContentEntity.Publication(
            id,
            cid,
            type,
            displayName,
            displayNameLang,
            slug,
            language,
            isSupplement,
            isFree,
            isSmart,
            rank,
            latestIssue?.toEntity(),
            categories,
            countries
        )
}

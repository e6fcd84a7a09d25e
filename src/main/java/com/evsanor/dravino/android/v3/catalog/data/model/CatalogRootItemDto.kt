/*
 * Gson-mapped top-level catalog item holding an optional list of category DTOs. Its toEntity
 * converts that list and its own fields into a CatalogRootItemEntity.
 */
package com.evsanor.dravino.android.v3.catalog.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootItemEntity

/**
 * The iso, titlePublicationCid and categories fields are nullable, matching keys the JSON may
 * leave out.
 */
data class CatalogRootItemDto(
    @SerializedName("categories")
    val categories: List<CatalogRootItemCategoryDto>?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("iso")
    val iso: String?,
    @SerializedName("publicationsCount")
    val publicationsCount: Int,
    @SerializedName("titlePublicationCid")
    val titlePublicationCid: String?,
    @SerializedName("isCountry")
    val isCountry: Boolean,
    @SerializedName("displayNameLang")
    val displayNameLang: String
) {
    /**
     * The safe call keeps categories null when absent, so null and an empty list stay distinct.
     * Other fields pass by position, in constructor order.
     */
    fun toEntity() = CatalogRootItemEntity(
        categories?.map { it.toEntity() },
        id,
        name,
        displayName,
        slug,
        iso,
        publicationsCount,
        titlePublicationCid,
        isCountry,
        displayNameLang
    )
}

/*
 * Gson-mapped category nested under a catalog root item, read from JSON by the serialized names
 * and turned one-to-one into its domain entity.
 */
package com.evsanor.dravino.android.v3.catalog.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootItemCategoryEntity

/**
 * It has the same fields as CatalogRootItemDto except categories, so nesting stops at this level.
 */
data class CatalogRootItemCategoryDto(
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
     * Arguments are passed by position, so their order must match the entity constructor's
     * parameter order.
     */
    fun toEntity() = CatalogRootItemCategoryEntity(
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

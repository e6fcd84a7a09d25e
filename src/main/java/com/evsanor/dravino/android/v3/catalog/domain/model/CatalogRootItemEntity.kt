/*
 * One top-level catalog entry; its fields match those of its nested categories.
 */
package com.evsanor.dravino.android.v3.catalog.domain.model

data class CatalogRootItemEntity(
    val categories: List<CatalogRootItemCategoryEntity>?,
    val id: Int,
    val name: String,
    val displayName: String,
    val slug: String,
    val iso: String?,
    val publicationsCount: Int,
    val titlePublicationCid: String?,
    val isCountry: Boolean,
    val displayNameLang: String
)

/*
 * One category nested in a catalog root item; it carries the item's fields except the categories
 * list.
 */
package com.evsanor.dravino.android.v3.catalog.domain.model

data class CatalogRootItemCategoryEntity(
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

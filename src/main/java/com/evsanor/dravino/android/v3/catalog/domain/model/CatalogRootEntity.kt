/*
 * Wraps the top-level list of catalog items as one immutable value.
 */
package com.evsanor.dravino.android.v3.catalog.domain.model

data class CatalogRootEntity(
    val items: List<CatalogRootItemEntity>,
)

/*
 * Gson-mapped catalog root response that converts to a domain entity, mapping each item in order.
 */
package com.evsanor.dravino.android.v3.catalog.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.publications.common.data.model.MetaDto
import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootEntity

data class CatalogRootDto(
    @SerializedName("items")
    val items: List<CatalogRootItemDto>,
    @SerializedName("meta")
    val meta: MetaDto
) {
    /**
     * Only items reach the entity; meta is dropped.
     */
    fun toEntity() = CatalogRootEntity(
        items.map { it.toEntity() }
    )
}

/*
 * Holds one parsed custom section with its display order and newspaper cids.
 */
package com.evsanor.dravino.android.core.catalog

class CustomCategory(
    val serviceId: Long,
    val id: String,
    val title: String,
    val order: Int,
    val newspaperCids: List<String> = emptyList()
)

/*
 * Gson-mapped paging metadata: total count, offset and limit, each from a same-named JSON key.
 */
package com.evsanor.dravino.android.publications.common.data.model

import com.google.gson.annotations.SerializedName

data class MetaDto(
    @SerializedName("totalCount")
    val totalCount: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int
)

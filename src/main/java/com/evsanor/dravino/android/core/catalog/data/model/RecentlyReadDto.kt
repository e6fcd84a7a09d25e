/*
 * Gson-mapped record of a recently read item: an id from key "cid" plus optional date, width and
 * height.
 */
package com.evsanor.dravino.android.core.catalog.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class RecentlyReadDto(
    @SerializedName("cid")
    val cid: String,

    @SerializedName("d")
    val date: Date?,

    @SerializedName("w")
    val width: Int?,

    @SerializedName("h")
    val height: Int?
)

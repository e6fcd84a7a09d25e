/*
 * Category record mapped by Gson; fields missing from the JSON keep the defaults shown, so the
 * text fields may be null.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName

data class GameCategoryDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("displayName") val displayName: String? = null,
    @SerializedName("description") val description: String? = null
)

/*
 * Pairs one page of categories with its PagedResultMetadata; items may be null, while meta is
 * non-null and has no default.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.books.data.model.PagedResultMetadata

data class GameCategoryDtoPagedResult(
    @SerializedName("items") val items: List<GameCategoryDto>? = null,
    @SerializedName("meta") val meta: PagedResultMetadata
)

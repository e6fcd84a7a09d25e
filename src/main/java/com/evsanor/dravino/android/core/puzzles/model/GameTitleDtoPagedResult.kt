/*
 * Holds one page of game titles together with the paging metadata Gson reads from the `meta`
 * field.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.books.data.model.PagedResultMetadata

data class GameTitleDtoPagedResult(
    @SerializedName("items") val items: List<GameTitleDto>,
    @SerializedName("meta") val meta: PagedResultMetadata
)

/*
 * One page of issues with its metadata; unlike the category page, items is non-null and neither
 * field has a default.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.catalog.books.data.model.PagedResultMetadata

data class GameIssueDtoPagedResult(
    @SerializedName("items") val items: List<GameIssueDto>,
    @SerializedName("meta") val meta: PagedResultMetadata
)

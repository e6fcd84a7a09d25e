/*
 * One page of article search hits, the offset it starts at, and the query behind it.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

data class ArticlesSearchResult(
    val items: List<FlowBlock>?,
    val startOffset: Int,
    val query: String
)

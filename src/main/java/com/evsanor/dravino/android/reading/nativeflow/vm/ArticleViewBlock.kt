package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView

/**
 * An article card row. It starts with the card's preferred view type (type 2 when none) and span
 * size; the adapter may give it a wider type, such as 101 after a section title.
 */
class ArticleViewBlock(card: ArticleCardView) : ViewFlowBlock(card) {

    override var type: Int? = if (card.preferredViewType != 0) card.preferredViewType else card.type

    init {
        spanSize = card.spanSize
    }
}

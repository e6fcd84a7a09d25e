/*
 * Accepts a list only when its first eight ArticleCardView entries all have a top image; other
 * FlowBlock kinds are dropped before counting, so they neither fill nor block a slot.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class EightArticlesWithImages : Block {
    override val type: Int = 408
    override val elementsNeeded: Int = 8

    override fun validate(data: List<FlowBlock>): Boolean {
        val articleLayouts = data.filterIsInstance<ArticleCardView>()
        if (articleLayouts.size >= elementsNeeded) {
            val inputDataForBlock = articleLayouts.take(elementsNeeded)
            val resultData = inputDataForBlock.filter { it.article.topImage != null }
            // Keeping only image cards from the first eight and requiring all eight means one card
            // without an image fails the check; for example, seven of eight gives false.
            if (resultData.size == elementsNeeded)
                return true
        }
        return false
    }
}

/*
 * Accepts a list only when its first six ArticleCardView entries all lack a top image; FlowBlock
 * items of other kinds are filtered out before counting.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class SixArticlesNoImages : Block {
    override val type: Int = 409
    override val elementsNeeded: Int = 6

    override fun validate(data: List<FlowBlock>): Boolean {
        val articleLayouts = data.filterIsInstance<ArticleCardView>()
        if (articleLayouts.size >= elementsNeeded) {
            val inputDataForBlock = articleLayouts.take(elementsNeeded)
            // Keeping the image-less cards among the first six and requiring all six means a
            // single top image rejects the list. Cards after the sixth are not looked at.
            val resultData = inputDataForBlock.filter { it.article.topImage == null}
            if (resultData.size == elementsNeeded)
                return true
        }
        return false
    }
}

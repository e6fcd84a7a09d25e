/*
 * Accepts a list whose first article card has a top image; any cards after it and all text lengths
 * are ignored.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class OneArticleOneImage : Block {
    override val elementsNeeded: Int = 1
    override val type: Int = 306
    override fun validate(data: List<FlowBlock>): Boolean {
        val list = data.filterIsInstance<ArticleCardView>()
        // With no article cards the size test fails first, so list[0] is never read and the result
        // is false.
        if (list.size >= elementsNeeded
            && list[0].article.topImage != null
        ) return true
        return false
    }
}

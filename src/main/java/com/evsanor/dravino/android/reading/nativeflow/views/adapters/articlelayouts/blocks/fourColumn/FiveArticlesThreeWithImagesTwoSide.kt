/*
 * Accepts a list holding at least five ArticleCardView entries whose first three have a top image;
 * the fourth and fifth cards are counted but never inspected.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FiveArticlesThreeWithImagesTwoSide : Block {
    override val type: Int = 405
    override val elementsNeeded: Int = 5

    override fun validate(data: List<FlowBlock>): Boolean {
        val articleLayouts = data.filterIsInstance<ArticleCardView>()
        // The size test comes first, so the short-circuit && stops indices 0 to 2 from being read
        // on a shorter list.
        if (articleLayouts.size >= elementsNeeded &&
                articleLayouts[0].article.topImage != null && articleLayouts[1].article.topImage != null && articleLayouts[2].article.topImage != null) {
            return true
        }
        return false
    }
}

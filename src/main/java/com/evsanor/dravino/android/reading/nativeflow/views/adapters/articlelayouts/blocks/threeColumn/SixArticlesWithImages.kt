/*
 * Accepts six or more article cards when each of the first six has a top image; text lengths are
 * not checked.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class SixArticlesWithImages : Block {
    override val elementsNeeded: Int = 6
    override val type: Int = 313
    override fun validate(data: List<FlowBlock>): Boolean {
        val list = data.filterIsInstance<ArticleCardView>()
        // Only indices 0 to 5 are tested, so seven cards where only the seventh lacks an image
        // still pass, while one missing image among the first six returns false.
        if (list.size >= elementsNeeded && list[0].article.topImage != null && list[1].article.topImage != null
            && list[2].article.topImage != null && list[3].article.topImage != null && list[4].article.topImage != null
            && list[5].article.topImage != null
        ) return true
        return false // any 6 articles with images
    }
}

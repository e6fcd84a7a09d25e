/*
 * Accepts four or more article cards when the first two each have a top image; the third and
 * fourth are not examined.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FourArticlesTwoImages : Block {
    override val elementsNeeded: Int = 4
    override val type: Int = 311
    /**
     * Non-article blocks are dropped before indexing, and the size test short-circuits, so list[1]
     * is never read from a shorter list.
     */
    override fun validate(data: List<FlowBlock>) =
        data.filterIsInstance<ArticleCardView>().let { list ->
                list.size >= elementsNeeded && list[0].article.topImage != null && list[1].article.topImage != null//any 4 articles, first 2 of them with images
        }
}

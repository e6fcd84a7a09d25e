/*
 * Applies the same test as the centre-image variant under type 309. There must be at least two
 * article cards, and the first must have a top image; non-article blocks are ignored.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesLeftImage : Block {
    override val elementsNeeded: Int = 2
    override val type: Int = 309

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()
        return articles.size >= elementsNeeded &&
                articles[0].article.topImage != null
    }
}

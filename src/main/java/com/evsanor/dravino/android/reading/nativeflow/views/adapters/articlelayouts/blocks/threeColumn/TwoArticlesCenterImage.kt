/*
 * Accepts this layout when the flow blocks hold at least two article cards and the first one has a
 * top image. Other block types are dropped by the filter before indexing.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesCenterImage : Block {
    override val elementsNeeded: Int = 2
    override val type: Int = 310

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()
        return articles.size >= elementsNeeded &&
                articles[0].article.topImage != null
    }
}

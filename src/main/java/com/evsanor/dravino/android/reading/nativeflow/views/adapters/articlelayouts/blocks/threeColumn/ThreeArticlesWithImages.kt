/*
 * Accepts this three-column layout only when the flow blocks hold at least three article cards and
 * each of the first three has a top image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesWithImages : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 303

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()
        // The size check comes first, so the short-circuited index reads never run past the list.
        return articles.size >= elementsNeeded &&
                articles[0].article.topImage != null &&
                articles[1].article.topImage != null &&
                articles[2].article.topImage != null
    }
}

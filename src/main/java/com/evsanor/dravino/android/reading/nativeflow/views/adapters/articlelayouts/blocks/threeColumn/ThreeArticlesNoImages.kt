/*
 * Accepts any list with at least three article cards, counting only ArticleCardView entries and
 * checking neither images nor text.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImages : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 301
    override fun validate(data: List<FlowBlock>): Boolean {
        // Other FlowBlock types in data do not count toward the three.
        return data.filterIsInstance<ArticleCardView>().size >= elementsNeeded //any 3 articles
    }
}

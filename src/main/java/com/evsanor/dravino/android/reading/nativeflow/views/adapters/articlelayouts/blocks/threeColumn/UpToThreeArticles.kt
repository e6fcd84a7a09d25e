/*
 * Accepts any list holding at least one article card. Unlike the other checks, it does not compare
 * against elementsNeeded, so one or two cards also pass.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class UpToThreeArticles : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 314

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()
        return articles.size >= 1
    }
}

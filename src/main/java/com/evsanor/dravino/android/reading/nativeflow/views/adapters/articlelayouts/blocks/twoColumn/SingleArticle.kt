/*
 * Accepts a single-card layout when the first article card has a top image and a rate of at least
 * 3.0. Any further cards in the list are ignored.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class SingleArticle : Block {
    override val elementsNeeded: Int = 1
    override val type: Int = 202

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()
        return articles.size >= elementsNeeded &&
                articles[0].article.topImage != null &&
                articles[0].article.rate >= 3.0
    }
}

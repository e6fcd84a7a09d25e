/*
 * Accepts this layout when at least three article cards exist and the first has a top image. The
 * other two cards are counted but not inspected.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesOneLargeImage : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 204

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()

        return articles.size >= elementsNeeded &&
                articles[0].article.topImage != null
    }
}

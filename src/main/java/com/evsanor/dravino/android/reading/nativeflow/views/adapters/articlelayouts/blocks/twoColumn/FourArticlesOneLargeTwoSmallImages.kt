/*
 * Accepts this two-column layout when the flow blocks hold at least four article cards and the
 * first, second and fourth have top images. The third card's image is not checked, so that card
 * may have none.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FourArticlesOneLargeTwoSmallImages : Block {
    override val elementsNeeded: Int = 4
    override val type: Int = 205

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()

        return articles.size >= elementsNeeded &&
                articles[0].article.topImage != null &&
                articles[1].article.topImage != null &&
                articles[3].article.topImage != null
    }
}

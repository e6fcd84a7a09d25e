/*
 * Accepts this two-column layout when at least four article cards exist and the first three have
 * top images. The fourth card must exist, but its image is not checked.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FourArticlesThreeSmallImages : Block {
    override val elementsNeeded: Int = 4
    override val type: Int = 207

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()

        return articles.size >= elementsNeeded &&
                articles[0].article.topImage != null &&
                articles[1].article.topImage != null &&
                articles[2].article.topImage != null
    }
}

/*
 * Accepts this layout when at least two article cards exist, the second has a top image and the
 * first carries enough weighted text. The bar here is higher than the 350 used by the other
 * text-weighted checks.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesRightImage : Block {
    override val elementsNeeded: Int = 2
    override val type: Int = 308

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()
        if (articles.size >= elementsNeeded && articles[1].article.topImage != null) {
            // Title characters count one and a half times as much as preview characters
            val totalChars = (articles[0].article.title?.text?.length ?: 0) * 1.5 + (articles[0].article.previewText?.length ?: 0)
            // Example: a 100-character title scores 150, so the first card's preview needs at
            // least 300 characters to reach 450.
            return totalChars >= 450
        }
        return false
    }
}

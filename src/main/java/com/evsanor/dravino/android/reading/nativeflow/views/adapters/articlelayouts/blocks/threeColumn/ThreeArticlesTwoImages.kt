/*
 * Checks whether the article cards in a mixed list of flow blocks can fill this three-column
 * layout. The first two cards need top images, and the first card must carry enough weighted text.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesTwoImages : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 305

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()
        if (articles.size >= elementsNeeded &&
                articles[0].article.topImage != null &&
                articles[1].article.topImage != null) {
            // Title characters count one and a half times as much as preview characters
            val totalChars = (articles[0].article.title?.text?.length ?: 0) * 1.5 + (articles[0].article.previewText?.length ?: 0)
            // Example: a 100-character title and a 200-character preview give 150 + 200 = 350,
            // which just passes. A missing title or preview counts as zero.
            return totalChars >= 350
        }
        return false
    }
}

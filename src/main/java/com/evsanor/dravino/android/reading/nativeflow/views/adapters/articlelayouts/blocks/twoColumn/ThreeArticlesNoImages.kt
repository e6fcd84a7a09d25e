/*
 * Accepts this layout when at least three article cards exist and the first carries enough
 * weighted text. Images are never checked.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImages : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 210

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()

        if (articles.size >= elementsNeeded) {
            // Title characters count one and a half times as much as preview characters
            val totalChars = (articles[0].article.title?.text?.length ?: 0) * 1.5 + (articles[0].article.previewText?.length ?: 0)
            // Example: a 60-character title scores 90, so the preview needs at least 260
            // characters. Only the first card's text is weighed, while the other two cards are
            // only counted.
            return totalChars >= 350
        }
        return false
    }
}

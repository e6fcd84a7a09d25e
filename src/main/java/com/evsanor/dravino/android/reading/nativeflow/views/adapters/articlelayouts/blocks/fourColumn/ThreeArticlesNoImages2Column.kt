/*
 * Accepts three or more article cards when the first card carries enough text under either of two
 * title/preview length rules; the other two cards only have to exist.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImages2Column : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 415
    override fun validate(data: List<FlowBlock>): Boolean {
        val list = data.filterIsInstance<ArticleCardView>()
        // && binds tighter than ||, so this reads as title ≥ 30 and preview ≥ 350, or title ≥ 60
        // and preview ≥ 150; a 70-character title with a 200-character preview passes.
        return if (list.size >= elementsNeeded && (((list[0].article.title?.text?.length
                ?: 0) >= 30
                && (list[0].article.previewText?.length ?: 0) >= 350)
                    || ((list[0].article.title?.text?.length ?: 0) >= 60)
                    && ((list[0].article.previewText?.length ?: 0) >= 150))
        ) true else false
    }
}

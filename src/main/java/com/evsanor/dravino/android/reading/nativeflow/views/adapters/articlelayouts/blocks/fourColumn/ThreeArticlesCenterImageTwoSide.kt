/*
 * Accepts a list of at least three ArticleCardView entries whose first card has a top image and
 * enough text. The other two cards are counted but not inspected.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import android.content.Context
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesCenterImageTwoSide(val context: Context) : Block {
    override val type: Int = 410
    override val elementsNeeded: Int = 3

    override fun validate(data: List<FlowBlock>): Boolean {
        val articleLayouts = data.filterIsInstance<ArticleCardView>()
        if (articleLayouts.size >= elementsNeeded && articleLayouts[0].article.topImage != null &&
            ((articleLayouts[0].article.title?.text?.length?: 0) * 1.5 +
                    (articleLayouts[0].article.previewText?.length?: 0) >= 350)){
            return true
        }
        return false
    }
}

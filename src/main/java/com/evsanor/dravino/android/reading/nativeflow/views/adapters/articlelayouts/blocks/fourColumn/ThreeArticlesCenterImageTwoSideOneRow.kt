/*
 * Accepts a list holding at least three ArticleCardView entries whose first card has a top image.
 * The second and third cards, and all text lengths, are not checked.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import android.content.Context
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesCenterImageTwoSideOneRow(val context: Context) : Block {
    override val type: Int = 411
    override val elementsNeeded: Int = 3

    override fun validate(data: List<FlowBlock>): Boolean {
        val articleLayouts = data.filterIsInstance<ArticleCardView>()
        if (articleLayouts.size >= elementsNeeded &&
            articleLayouts[0].article.topImage != null
        ){
            return true
        }
        return false
    }
}

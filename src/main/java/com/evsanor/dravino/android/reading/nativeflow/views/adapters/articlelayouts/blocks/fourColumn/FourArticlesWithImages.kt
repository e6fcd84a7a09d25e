/*
 * Accepts a list only when its first four ArticleCardView entries all have top images; FlowBlock
 * items of other kinds are filtered out first.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FourArticlesWithImages : Block {
    override val type: Int = 403
    override val elementsNeeded: Int = 4

    override fun validate(data: List<FlowBlock>): Boolean {
        val articleLayouts = data.filterIsInstance<ArticleCardView>()
        // The size check guards the four index reads. A fifth or later card may lack an image
        // without changing the result.
        if (articleLayouts.size >= elementsNeeded &&
            articleLayouts[0].article.topImage != null && articleLayouts[1].article.topImage != null &&
            articleLayouts[2].article.topImage != null && articleLayouts[3].article.topImage != null ) {
            return true
        }
        return false
    }
}

/*
 * Accepts any list with at least four ArticleCardView entries, whatever their images or text;
 * FlowBlock items of other kinds are filtered out first.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FourArticlesNoImages : Block {
    override val type: Int = 402
    override val elementsNeeded: Int = 4

    override fun validate(data: List<FlowBlock>): Boolean {
        val articleLayouts = data.filterIsInstance<ArticleCardView>()
        // Images are not checked here, so four cards that all have images also pass.
        if (articleLayouts.size >= elementsNeeded)
            return true
        return false
    }
}

/*
 * Accepts any list with at least three ArticleCardView entries. Images and text are not checked,
 * so the result depends only on how many cards remain after FlowBlock items of other kinds are
 * filtered out.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import android.content.Context
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImage(val context: Context) : Block {
    override val type: Int = 412
    override val elementsNeeded: Int = 3

    override fun validate(data: List<FlowBlock>): Boolean {
        val articleLayouts = data.filterIsInstance<ArticleCardView>()
        if (articleLayouts.size >= elementsNeeded)
            return true
        return false
    }
}

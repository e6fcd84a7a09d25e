/*
 * Accepts any list holding at least one article card, whatever its images or text.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class UpToFourArticles : Block {
    override val elementsNeeded: Int = 4
    override val type: Int = 416
    override fun validate(data: List<FlowBlock>): Boolean {
        val list = data.filterIsInstance<ArticleCardView>()
        // The test uses 1, not elementsNeeded (4), so one to three cards also pass; an empty list
        // or one with no article cards returns false.
        return if (list.size >= 1) true else false
    }
}

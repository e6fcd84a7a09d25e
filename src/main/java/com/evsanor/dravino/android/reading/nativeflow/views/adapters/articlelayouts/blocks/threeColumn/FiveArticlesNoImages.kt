/*
 * Accepts five or more article cards when the first carries enough text by a weighted score; no
 * card's images are examined.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FiveArticlesNoImages : Block {
    override val elementsNeeded: Int = 5
    override val type: Int = 312
    override fun validate(data: List<FlowBlock>): Boolean {
        val list = data.filterIsInstance<ArticleCardView>()
        // Title length counts 1.5 times: a 100-character title scores 150, so a 200-character
        // preview brings the total to 350 and passes.
        if (list.size >= elementsNeeded && ((list[0].article.title?.text?.length
                ?: 0) * 1.5) + (list[0].article.previewText?.length ?: 0) >= 350
        ) return true
        return false
    }
}

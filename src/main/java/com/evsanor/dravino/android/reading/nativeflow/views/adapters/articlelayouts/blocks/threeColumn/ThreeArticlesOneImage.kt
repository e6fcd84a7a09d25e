/*
 * Accepts three or more article cards when the first has a top image and a weighted text score of
 * at least 300, with title length counting 1.5 times.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesOneImage : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 304
    override fun validate(data: List<FlowBlock>): Boolean {
        val list = data.filterIsInstance<ArticleCardView>()
        // A 60-character title scores 90, so a 210-character preview reaches 300 and passes, while
        // 209 gives 299 and fails; a null title or preview adds 0.
        if (list.size >= elementsNeeded && list[0].article.topImage != null && ((list[0].article.title?.text?.length
                ?: 0) * 1.5) + (list[0].article.previewText?.length ?: 0) >= 300
        ) return true
        return false //any 3 or more articles, first one with image and enough text
    }
}

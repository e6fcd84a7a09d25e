/*
 * Accepts three or more article cards when the first has a title of at least 90 characters; images
 * and previews are not checked.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImagesOneNoText : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 302
    override fun validate(data: List<FlowBlock>): Boolean {
        val list = data.filterIsInstance<ArticleCardView>()
        // A null title or null title text counts as length 0 and fails, as does an 89-character
        // title.
        if (list.size >= elementsNeeded && (list[0].article.title?.text?.length
                ?: 0) >= 90
        ) return true//any 3 articles, first with a long title
        return false
    }
}

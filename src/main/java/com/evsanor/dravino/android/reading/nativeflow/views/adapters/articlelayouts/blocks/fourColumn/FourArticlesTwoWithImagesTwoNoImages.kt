/*
 * Accepts a list of at least four ArticleCardView entries whose first two cards have top images
 * and whose third and fourth cards each carry enough text.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class FourArticlesTwoWithImagesTwoNoImages : Block  {
    override val type: Int = 406
    override val elementsNeeded: Int = 4

    override fun validate(data: List<FlowBlock>): Boolean {
        val articleLayouts = data.filterIsInstance<ArticleCardView>()
        if (articleLayouts.size >= elementsNeeded &&
                articleLayouts[0].article.topImage != null && articleLayouts[1].article.topImage != null &&
                (((articleLayouts[2].article.title?.text?.length ?: 0) * 1.5 + (articleLayouts[2].article.previewText?.length?: 0) >= 250
                        && (articleLayouts[3].article.title?.text?.length ?: 0) * 1.5 + (articleLayouts[3].article.previewText?.length ?: 0)>= 250 ))){
            return true
        }
        return false
    }
}

/*
 * Accepts this layout when at least three article cards exist, the second and third have top
 * images, and those two cards offer enough title room compared with the first card. Space values
 * come from the titleSpace and descriptionSpace functions applied to each card.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.descriptionSpace
import com.evsanor.dravino.android.reading.nativeflow.blocks.titleSpace
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesTwoSmallImages : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 206

    override fun validate(data: List<FlowBlock>): Boolean {
        val articles = data.filterIsInstance<ArticleCardView>()

        if (articles.size >= elementsNeeded &&
                articles[1].article.topImage != null &&
                articles[2].article.topImage != null) {
            // The two small cards together must offer at least the space the first card needs
            val smallTitlesSpace = articles[1].titleSpace() + articles[2].titleSpace()
            // Example: small title spaces of 40 and 50 sum to 90 and double to 180. That passes
            // only if the first card's title space plus description space is at most 180.
            return (smallTitlesSpace * 2) >= (articles[0].titleSpace() + articles[0].descriptionSpace())
        }
        return false
    }
}

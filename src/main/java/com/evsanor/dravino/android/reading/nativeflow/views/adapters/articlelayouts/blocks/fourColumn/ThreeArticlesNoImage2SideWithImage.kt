/*
 * Accepts a list of at least three ArticleCardView entries whose first card has no top image but
 * long text, and whose second and third cards both have top images.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import android.content.Context
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImage2SideWithImage(val context: Context): Block {
    override val type: Int = 413
    override val elementsNeeded: Int = 3

    override fun validate(data: List<FlowBlock>): Boolean {
        val articleLayouts = data.filterIsInstance<ArticleCardView>()
        if (articleLayouts.size >= elementsNeeded &&
            articleLayouts[0].article.topImage == null && articleLayouts[1].article.topImage != null && articleLayouts[2].article.topImage != null &&
            ((articleLayouts[0].article.title?.text?.length ?: 0) >= 90) && ((articleLayouts[0].article.previewText?.length ?: 0) >= 250)){
            return true
        }
        return  false
    }
}

/*
 * Checks whether the first three article cards in a list of flow blocks meet fixed image and
 * text-length conditions. validate keeps only ArticleCardView entries and needs at least three of
 * them, then tests image presence on all three and text lengths on the first two.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import android.content.Context

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesNoImageOneSideWithImage(val context: Context) : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 414
    override fun validate(data: List<FlowBlock>): Boolean {// index 0 and 1 without image, index 2 with image
        // Indices below count article cards only, so a non-article block lying between them is
        // skipped.
        val list = data.filterIsInstance<ArticleCardView>()
        // A missing title or preview counts as length 0, so it fails its threshold, just as a
        // 59-character title does.
        if (list.size >= elementsNeeded && list[0].article.topImage == null && (list[0].article.title?.text?.length
                ?: 0) >= 60
            && (list[0].article.previewText?.length ?: 0) >= 350 && list[1].article.topImage == null
            && (list[1].article.previewText?.length
                ?: 0) >= 350 && list[2].article.topImage != null
        ) return true
        return false
    }
}

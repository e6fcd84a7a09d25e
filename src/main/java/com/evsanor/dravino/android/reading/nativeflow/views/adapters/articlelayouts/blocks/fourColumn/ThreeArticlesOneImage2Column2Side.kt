/*
 * Accepts three or more article cards when the first has a top image and enough combined text,
 * with the title scored at one and a half times its length.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import android.content.Context

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesOneImage2Column2Side(val context: Context) : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 404
    override fun validate(data: List<FlowBlock>): Boolean {
        val list = data.filterIsInstance<ArticleCardView>()
        // The score is a Double: a 40-character title gives 60, so a 290-character preview reaches
        // exactly 350 and passes; a null title or preview adds 0.
        return if (list.size >= elementsNeeded && list[0].article.topImage != null
            && ((list[0].article.title?.text?.length ?: 0) * 1.5)
                    + (list[0].article.previewText?.length
                ?: 0) >= 350
        ) true else false
    }
}

/*
 * Accepts three or more article cards when the first has a top image, a title of at least 45
 * characters and a preview of at least 300 characters.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn

import android.content.Context

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class ThreeArticlesOneImage2Side(val context: Context) : Block {
    override val elementsNeeded: Int = 3
    override val type: Int = 401
    override fun validate(data: List<FlowBlock>): Boolean {
        val list = data.filterIsInstance<ArticleCardView>()
        // Each threshold stands alone, so a 44-character title fails however long the preview is;
        // the size test comes first and short-circuits before list[0] is read.
        return if (list.size >= elementsNeeded && list[0].article.topImage != null
            && (list[0].article.title?.text?.length
                ?: 0) >= 45 && (list[0].article.previewText?.length
                ?: 0) >= 300
        ) true else false
    }
}

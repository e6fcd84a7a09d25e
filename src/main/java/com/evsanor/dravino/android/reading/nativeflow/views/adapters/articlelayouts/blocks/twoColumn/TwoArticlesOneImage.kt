/*
 * Validates a two-column layout in which the second article card must carry a top image and the
 * first may have none.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesOneImage : Block {

  override val elementsNeeded = 2

  override val type: Int = 209


  override fun validate(data: List<FlowBlock>): Boolean {
    val size = data.filterIsInstance(ArticleCardView::class.java)
    // The count test short-circuits before the index, so a list with zero or one card returns
    // false instead of throwing; the first card's image is never checked.
    return size.count() >= elementsNeeded && size[1].article.topImage != null
  }

}

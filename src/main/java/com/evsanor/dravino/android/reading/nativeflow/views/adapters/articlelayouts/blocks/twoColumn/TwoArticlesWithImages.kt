/*
 * Validates a two-column layout that needs the first two article cards to both carry a top image.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesWithImages: Block {

  override val elementsNeeded = 2

  override val type: Int = 201

  override fun validate(data: List<FlowBlock>): Boolean {
    val filter = data.filterIsInstance(ArticleCardView::class.java)
    // The count check runs first, so lists with fewer than two cards return false before either
    // index is read; cards past the second are ignored.
    return filter.count() >= elementsNeeded
        && filter[0].article.topImage != null
        && filter[1].article.topImage != null
  }

}

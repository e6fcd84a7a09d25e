/*
 * Validates a two-column block that accepts one or more article cards.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class UpToTwoArticles: Block {

  override val elementsNeeded = 2

  override val type: Int = 211


  override fun validate(data: List<FlowBlock>): Boolean {
    // Passes with a single article card, so one card is enough here even though elementsNeeded is
    // 2.
    return data.filterIsInstance(ArticleCardView::class.java).size >= 1
  }
}

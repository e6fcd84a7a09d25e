/*
 * Marks a two-column block as valid whenever the flow holds at least two article cards, whether or
 * not they have images.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn

import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block

class TwoArticlesNoImages: Block {

  override val elementsNeeded = 2

  override val type: Int = 203


  override fun validate(data: List<FlowBlock>): Boolean {
    // Only ArticleCardView entries count, so other block kinds in the list are ignored.
    return data.filterIsInstance(ArticleCardView::class.java).size >= elementsNeeded
  }
}

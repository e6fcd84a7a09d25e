/*
 * Pops up to elementsNeeded article cards off the front of a block queue.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import java.util.LinkedList

fun LinkedList<FlowBlock>.pickArticles(elementsNeeded: Int): List<ArticleCardView> {
    val items: MutableList<ArticleCardView> = ArrayList()
    while (items.size < elementsNeeded && !this.isEmpty()) {
        // Every popped block must be an article card, and null entries are dropped.
        val pop = this.pop() as ArticleCardView?
        if (pop != null) {
            items.add(pop)
        }
    }
    return items
}

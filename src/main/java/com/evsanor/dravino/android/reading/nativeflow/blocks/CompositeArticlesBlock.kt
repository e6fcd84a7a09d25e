/*
 * Groups article cards into one block whose type the caller chooses.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class CompositeArticlesBlock(private val blockType: Int, val articles: List<ArticleCardView>) :
    FlowBlock {

    /**
     * Uses the first card's id, so an empty list throws.
     */
    override val itemId: Long
        get() = articles.first().itemId

    override val token: String
        get() = articles.first().token

    override val type: Int
        get() = blockType
}

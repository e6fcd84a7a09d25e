/*
 * Binds three article cards from a composite block into the two-column layout
 * article_composite_2column_3articles_2small_images. create inflates the row, then bind walks
 * model.articles indices 0 to 2 and hands each card's article and config to
 * ArticleViewHelper.bindArticle for the matching article1 to article3 view.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class ThreeArticlesTwoSmallImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Requires at least three ArticleCardView entries in model.articles; fewer entries or a
     * different card type throws from the index or cast.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // A null from findViewById skips the slot. The first article alone is bound through the
        // overload taking an extra integer, 12 here, unlike the 10 used by the no-image
        // three-article layout.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it
                , (model.articles[0] as ArticleCardView).article, 12,(model.articles[0] as ArticleCardView).config)
        }
        // Second and third slots use the plain overload with only article and config.
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it
                , (model.articles[1] as ArticleCardView).article,(model.articles[1] as ArticleCardView).config
            )
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(listener, it
                , (model.articles[2] as ArticleCardView).article,(model.articles[2] as ArticleCardView).config
               )
        }
    }

    /**
     * Empty since bind holds no state on the holder to clear.
     */
    override fun clean() {

    }

    companion object {
        /**
         * attachToRoot false lets parent provide layout params while the caller attaches the view.
         */
        fun create(parent: ViewGroup?) = ThreeArticlesTwoSmallImages(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_2column_3articles_2small_images, parent, false)
        )
    }
}

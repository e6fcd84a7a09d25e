/*
 * Binds a composite block of three article cards into the two-column layout
 * article_composite_2column_3articles. create inflates the row once per holder, and bind then
 * fills the article1, article2 and article3 views from model.articles positions 0, 1 and 2 through
 * ArticleViewHelper.bindArticle, passing each card's article and config.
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

class ThreeArticlesOneLargeImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * model.articles must have three or more entries and the first three must be ArticleCardView
     * instances, otherwise the indexing or the casts throw.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // All three slots use the same bindArticle call without an extra integer argument; a
        // missing view id skips its slot silently.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it,
                (model.articles[0] as ArticleCardView).article,(model.articles[0] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it,
                (model.articles[1] as ArticleCardView).article,(model.articles[1] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(listener, it,
                (model.articles[2] as ArticleCardView).article,(model.articles[2] as ArticleCardView).config)
        }
    }

    /**
     * No work here: bind keeps no fields or listeners of its own on the holder.
     */
    override fun clean() {

    }

    companion object {
        /**
         * Inflated without attaching to parent, so the parent's layout params apply while the
         * caller owns adding the view.
         */
        fun create(parent: ViewGroup?) = ThreeArticlesOneLargeImage(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_2column_3articles, parent, false)
        )
    }
}

/*
 * Binds a six-card three-column row: create inflates article_composite_3column_6articles, and bind
 * walks the containers article1 to article6, filling each one with the entry at the same position
 * in model.articles through ArticleViewHelper.bindArticle. The binding is purely positional: each
 * card's own article and config decide what the helper draws. The class declares no fields, so
 * nothing carries over between bind calls.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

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

class SixArticlesWithImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    /**
     * For each container the layout has, the matching index of model.articles must exist and be an
     * ArticleCardView. If the layout has all six ids, a five-entry list binds the first five slots
     * and then throws IndexOutOfBoundsException at article6.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // A missing id makes findViewById return null, and ?.let skips that slot without touching
        // the list.
        itemView.findViewById<ViewGroup?>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles.get(0) as ArticleCardView).article, (model.articles.get(0) as ArticleCardView).config)
        }

        itemView.findViewById<ViewGroup?>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles.get(1) as ArticleCardView).article, (model.articles.get(1) as ArticleCardView).config)
        }

        itemView.findViewById<ViewGroup?>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles.get(2) as ArticleCardView).article, (model.articles.get(2) as ArticleCardView).config)
        }

        itemView.findViewById<ViewGroup?>(R.id.article4)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles.get(3) as ArticleCardView).article, (model.articles.get(3) as ArticleCardView).config)
        }

        itemView.findViewById<ViewGroup?>(R.id.article5)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles.get(4) as ArticleCardView).article, (model.articles.get(4) as ArticleCardView).config)
        }

        itemView.findViewById<ViewGroup?>(R.id.article6)?.let {
            ArticleViewHelper.bindArticle(listener, it, (model.articles.get(5) as ArticleCardView).article, (model.articles.get(5) as ArticleCardView).config)
        }
    }

    /**
     * There is nothing to reset, because bind keeps no references outside the row's own views.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): SixArticlesWithImages {
            // attachToRoot is false, so parent only supplies the context and layout params, and
            // the caller attaches the view.
            val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_6articles, parent, false)
            return SixArticlesWithImages(view)
        }
    }

}

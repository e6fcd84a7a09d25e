/*
 * Binds a composite block of three article cards into a two-column row inflated from
 * article_composite_2column_3articles_no_image. The companion create builds the holder, and bind
 * then copies model.articles entries 0, 1 and 2 into the views with ids article1, article2 and
 * article3, in that order, through ArticleViewHelper.bindArticle.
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

class ThreeArticlesNoImages(itemView: View) :
    FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Expects model.articles to hold at least three entries, each an ArticleCardView; a shorter
     * list or another card type throws at the index or cast below.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // Each lookup is null-safe, so a layout without this id leaves that article unbound. Only
        // the first slot uses the bindArticle overload that takes an extra integer, 10 here.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it,
                (model.articles[0] as ArticleCardView).article, 10,(model.articles[0] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it,
                (model.articles[1] as ArticleCardView).article, (model.articles[1] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(listener, it,
                (model.articles[2] as ArticleCardView).article, (model.articles[2] as ArticleCardView).config)
        }
    }

    /**
     * Left empty because bind stores nothing in the holder that would need releasing.
     */
    override fun clean() {

    }

    companion object {
        /**
         * attachToRoot is false, so the parent only supplies layout params and the caller adds the
         * returned view itself.
         */
        fun create(parent: ViewGroup?) = ThreeArticlesNoImages(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_2column_3articles_no_image, parent, false)
        )
    }
}

/*
 * Binds a composite block of two article cards into the two-column layout
 * article_composite_2column_2articles_no_images. create inflates the row, and bind maps
 * model.articles index 0 to the article1 view and index 1 to article2, passing each card's article
 * and config to ArticleViewHelper.bindArticle.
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

class TwoArticlesNoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Needs model.articles to contain at least two ArticleCardView entries; entries past index 1
     * are ignored, and a shorter list or other card type throws.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // If the layout lacks this id the let block is skipped and the article is not bound.
        // Neither slot passes the extra integer that some three-article layouts use.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(
                listener, it,
                (model.articles[0] as ArticleCardView).article,
                (model.articles[0] as ArticleCardView).config
            )
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[1] as ArticleCardView).article,
                (model.articles[1] as ArticleCardView).config
            )
        }
    }

    /**
     * Nothing to release, since bind stores no references in the holder.
     */
    override fun clean() {

    }

    companion object {
        /**
         * Inflated unattached; the parent only contributes layout params.
         */
        fun create(parent: ViewGroup?) = TwoArticlesNoImages(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_2column_2articles_no_images, parent, false)
        )
    }
}

/*
 * Binds two article cards from a composite block into the two-column layout
 * article_composite_2column_2articles_1image. create inflates the row, and bind sends
 * model.articles positions 0 and 1 to the article1 and article2 views through
 * ArticleViewHelper.bindArticle, each with its card's article and config.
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

class TwoArticlesOneImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * model.articles must hold at least two ArticleCardView items; any beyond the second are not
     * shown, and fewer or other card types throw.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // A missing view id silently skips that slot. Both slots use the plain bindArticle
        // overload.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it,
                (model.articles[0] as ArticleCardView).article,(model.articles[0] as ArticleCardView).config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it,
                (model.articles[1] as ArticleCardView).article,(model.articles[1] as ArticleCardView).config)
        }
    }

    /**
     * Empty because bind leaves no holder state behind.
     */
    override fun clean() {

    }

    companion object {
        /**
         * Uses attachToRoot false, so the caller attaches the view and parent supplies layout
         * params.
         */
        fun create(parent: ViewGroup?) = TwoArticlesOneImage(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_2column_2articles_1image, parent, false)
        )
    }
}

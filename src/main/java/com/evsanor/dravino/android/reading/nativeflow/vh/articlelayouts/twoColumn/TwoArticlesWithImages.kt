/*
 * Binds two article cards from a composite block into the two-column layout
 * article_composite_2column_2articles. create inflates the row, after which bind sends
 * model.articles items 0 and 1 to the article1 and article2 views via
 * ArticleViewHelper.bindArticle, each with its article and config.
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

class TwoArticlesWithImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Relies on model.articles having two or more ArticleCardView entries; extra entries are
     * dropped, and too few or another type throws.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // Null-safe lookups mean an absent id leaves that article unbound. No extra integer is
        // passed to bindArticle here.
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
     * Holds nothing to clear, since bind keeps no state.
     */
    override fun clean() {

    }

    companion object {
        /**
         * attachToRoot false: the caller attaches the view, and parent only sets its layout
         * params.
         */
        fun create(parent: ViewGroup?) = TwoArticlesWithImages(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_2column_2articles, parent, false)
        )
    }
}

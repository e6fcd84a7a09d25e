/*
 * Binds a composite block of three article cards into a fixed four-column layout with three slots,
 * article1 to article3, filling each through ArticleViewHelper.bindArticle with the shared
 * listener and that card's article and config. The companion create inflates the layout and wraps
 * it in a new holder, bind then fills the slots from a model, and clean has nothing to undo.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn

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

class ThreeArticlesNoImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Only listener and model are read; the other parameters exist to satisfy the override. The
     * model must hold at least three entries, and every one that is used must be an
     * ArticleCardView, or indexing or the cast throws.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // If a slot is missing from the inflated layout it is skipped, and its card is then
        // neither indexed nor cast.
        itemView.findViewById<ViewGroup?>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[0] as ArticleCardView).article,
                (model.articles[0] as ArticleCardView).config,
            )
        }

        itemView.findViewById<ViewGroup?>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[1] as ArticleCardView).article,
                (model.articles[1] as ArticleCardView).config
            )
        }

        itemView.findViewById<ViewGroup?>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[2] as ArticleCardView).article,
                (model.articles[2] as ArticleCardView).config
            )
        }
    }

    /**
     * bind keeps no state on the holder, so there is nothing to reset.
     */
    override fun clean() {

    }

    companion object {
        fun create(parent: ViewGroup?): ThreeArticlesNoImage {
            val inflater = LayoutInflater.from(parent?.context)
            // attachToRoot is false, so parent only supplies layout params; whoever owns the
            // holder attaches the view later.
            val view = inflater.inflate(
                R.layout.article_composite_4column_3articles_no_image,
                parent,
                false
            )
            return ThreeArticlesNoImage(view)
        }
    }
}

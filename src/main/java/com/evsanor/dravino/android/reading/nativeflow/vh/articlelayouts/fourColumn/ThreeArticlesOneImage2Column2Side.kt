/*
 * Binds the first three cards of a CompositeArticlesBlock into the slots article1, article2 and
 * article3 of a four-column layout, one card per slot in index order. The first slot passes an
 * extra integer, 10, to ArticleViewHelper.bindArticle, and the other two call the overload without
 * it. Instances come from create, which inflates the layout; bind fills the slots, and clean does
 * nothing.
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

class ThreeArticlesOneImage2Column2Side(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Reads indices 0 to 2 of model.articles and casts each one to ArticleCardView, so a list with
     * fewer than three entries, or a different card type, throws. Only listener and model affect
     * the result.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // The value 10 is passed through as is and applies to this first slot only.
        itemView.findViewById<ViewGroup?>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[0] as ArticleCardView).article,
                10,
                (model.articles[0] as ArticleCardView).config,
            )
        }

        // A slot missing from the layout is skipped silently, together with its card.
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
     * Nothing needs undoing, because bind stores no fields.
     */
    override fun clean() {

    }

    companion object {
        fun create(parent: ViewGroup?): ThreeArticlesOneImage2Column2Side {
            val inflater = LayoutInflater.from(parent?.context)
            // attachToRoot is false, so the view is returned unattached, with layout params
            // resolved against parent.
            val view = inflater.inflate(
                R.layout.article_composite_4column_3articles_one_image_2_side,
                parent,
                false
            )
            return ThreeArticlesOneImage2Column2Side(view)
        }
    }
}

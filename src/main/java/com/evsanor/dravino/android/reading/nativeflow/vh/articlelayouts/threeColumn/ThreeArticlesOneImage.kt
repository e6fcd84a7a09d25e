/*
 * Binds a three-slot composite block: the first three entries of model.articles go, by position,
 * into the views with ids article1, article2 and article3 of the layout that create inflates. The
 * holder is built through create and then filled by bind. Each slot uses the bindArticle overload
 * that takes an extra Int, with 10 for the first slot and 4 for the other two.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

import pdfdownload.PdfDocumentController

class ThreeArticlesOneImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    /**
     * Only model and listener are read; the other parameters come from the overridden signature
     * and are ignored here.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // A slot missing from the layout is skipped, but the article indices are fixed, so
        // model.articles needs at least three entries or the indexing throws.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, 10, model.articles[0].config)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, 4, model.articles[1].config)
        }

        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[2].article, 4, model.articles[2].config)
        }

    }

    /**
     * The holder keeps no fields of its own, so there is nothing to reset between binds.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): ThreeArticlesOneImage {
            // attachToRoot is false: parent only lends its context and layout params, and the
            // caller adds the returned view to the hierarchy.
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_3column_3articles_center_image, parent, false)
            return ThreeArticlesOneImage(view);
        }
    }
}

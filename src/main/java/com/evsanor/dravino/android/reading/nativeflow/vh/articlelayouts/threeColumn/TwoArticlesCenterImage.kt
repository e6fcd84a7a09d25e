/*
 * Binds a two-slot composite block into a three-column layout: model.articles[0] goes to the view
 * with id article1 and model.articles[1] to the one with id article2. Both slots call the
 * bindArticle overload with an extra Int and pass the same value, 9. The layout comes from create,
 * and bind must run for each model, while clean does nothing.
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

class TwoArticlesCenterImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    /**
     * Just model and listener are read; the remaining parameters come from the overridden
     * signature.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // Only the first two articles are read, so model.articles needs at least two entries or
        // the indexing throws; any further entries are ignored.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, 9, model.articles[0].config)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, 9, model.articles[1].config)
        }

    }

    /**
     * No fields are held here, so there is nothing to reset.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): TwoArticlesCenterImage {
            // attachToRoot is false so that parent only supplies the context and the layout
            // params, and the caller adds the view itself.
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_3column_2articles_center_image, parent, false)
            return TwoArticlesCenterImage(view);
        }
    }
}

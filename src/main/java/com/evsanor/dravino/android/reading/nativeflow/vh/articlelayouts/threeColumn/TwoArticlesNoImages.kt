/*
 * Binds a two-slot composite block, placing model.articles[0] into the view with id article1 and
 * model.articles[1] into the view with id article2 of the layout that create inflates. The first
 * slot calls the bindArticle overload without an Int argument, and the second passes 4. bind reads
 * only the model and the listener, and clean leaves nothing to undo because no fields are kept.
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

class TwoArticlesNoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    /**
     * The other parameters are part of the overridden signature and are not used here.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // With fewer than two articles in the model, the fixed index throws; a missing slot view
        // is skipped instead.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, model.articles[0].config)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            // The extra Int argument applies only to this second slot.
            ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, 4, model.articles[1].config)
        }

    }

    /**
     * Empty because the holder stores nothing between binds.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): TwoArticlesNoImages {
            // attachToRoot is false, so parent is used only for the context and the layout params,
            // and the returned view is not attached.
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_3column_2articles_no_image, parent, false)
            return TwoArticlesNoImages(view);
        }
    }
}

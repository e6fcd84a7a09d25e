/*
 * Binds a two-slot composite block into the layout that create inflates, putting article 0 into
 * the view with id article1 and article 1 into the view with id article2. The two slots are not
 * bound alike: the first uses the bindArticle overload without an Int argument, and the second
 * passes 5. The holder keeps no state, so clean is empty and each bind fully refills both slots.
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

class TwoArticlesLeftImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    /**
     * service, pdfController, articlePreviewLayoutManager and mode are accepted for the override
     * but never used in this method.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // The safe call skips a slot whose id is missing from the layout; the model still needs
        // two articles, or indexing throws.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, model.articles[0].config)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            // This is the only call in this holder that passes the extra Int, so it differs from
            // the first slot.
            ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, 5, model.articles[1].config)
        }

    }

    override fun clean() {
    }

    companion object {
        /**
         * The view is inflated against parent without attaching it, so the caller must add it to
         * the hierarchy.
         */
        fun create(parent: ViewGroup?): TwoArticlesLeftImage {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_3column_2articles_left_image, parent, false)
            return TwoArticlesLeftImage(view);
        }
    }
}

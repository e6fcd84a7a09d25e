/*
 * Binds a composite block of two articles into a three-column layout inflated from its own
 * resource. create inflates the view and wraps it in this holder, then bind fills the slots
 * article1 and article2 from the first two entries of the block's article list, in that order.
 * Each slot hands its article and that article's config to ArticleViewHelper.bindArticle.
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

class TwoArticlesRightImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    companion object {
        /**
         * attachToRoot is false, so the view is returned unattached and the parent only supplies
         * the context and layout params.
         */
        fun create(parent: ViewGroup?): TwoArticlesRightImage {
            return TwoArticlesRightImage(
                    LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_2articles_right_image, parent, false))
        }
    }

    /**
     * Expects at least two articles, since indexing past the end of the list throws. A slot
     * missing from the layout is skipped by the safe call. Only the first slot uses the
     * bindArticle variant with the extra argument 10.
     */
    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { holder ->
            ArticleViewHelper.bindArticle(listener, holder, model.articles[0].article, 10, model.articles[0].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let { holder ->
            ArticleViewHelper.bindArticle(listener, holder, model.articles[1].article, model.articles[1].config)
        }
    }

    /**
     * Nothing to release, because bind stores no references on this holder.
     */
    override fun clean() {
    }
}

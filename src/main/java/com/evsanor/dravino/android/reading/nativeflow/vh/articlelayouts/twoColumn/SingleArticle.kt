/*
 * Shows a single article from a composite block in a two-column layout. create inflates the
 * layout, and bind hands the block's first article and its config to ArticleViewHelper.bindArticle
 * for the article1 view.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn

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

class SingleArticle(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    companion object {
        /**
         * Returns the view unattached, and the parent only lends its layout params and context.
         */
        fun create(parent: ViewGroup?): SingleArticle {
            return SingleArticle(
                    LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_2column_1article, parent, false))
        }
    }

    /**
     * An empty article list throws on index 0, and entries after the first are not shown. If the
     * layout lacks article1, bind does nothing.
     */
    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { holder ->
            ArticleViewHelper.bindArticle(listener, holder, model.articles[0].article, model.articles[0].config)
        }
    }

    /**
     * bind keeps no references, so there is nothing to release.
     */
    override fun clean() {
    }
}

/*
 * Shows a single article card in a three-column row: create inflates
 * article_composite_3column_1article, and bind puts model.articles[0] into the article1 container
 * through ArticleViewHelper.bindArticle.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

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

class OneArticleOneImage(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        itemView.findViewById<ViewGroup?>(R.id.article1)?.let {
            // Only the first entry is read, so extra entries are ignored, while an empty list
            // throws IndexOutOfBoundsException and a first entry that is not an ArticleCardView
            // throws ClassCastException. Unlike the other three-column holders, this call uses the
            // five-argument form of bindArticle, with the fixed value 10 placed between the
            // article and its config.
            ArticleViewHelper.bindArticle(
                listener, it,
                (model.articles[0] as ArticleCardView).article,
                10,
                (model.articles[0] as ArticleCardView).config
            )
        }
    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): OneArticleOneImage {
            // The view is inflated against parent for its context and layout params but not
            // attached; the caller adds it.
            val view: View = LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_1article, parent, false)
            return OneArticleOneImage(view)
        }
    }

}

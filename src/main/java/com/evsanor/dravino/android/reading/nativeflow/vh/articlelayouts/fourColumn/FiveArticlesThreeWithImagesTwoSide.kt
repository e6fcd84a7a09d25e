/*
 * Shows a composite block as five article previews, three of them bound with an extra argument of
 * 10. create inflates the five-slot layout and wraps it in this holder. bind then maps entries 0
 * to 4 of model.articles onto slots article1 to article5 through ArticleViewHelper, and the holder
 * keeps no fields of its own.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn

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

class FiveArticlesThreeWithImagesTwoSide(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // Slots 1 to 3 use the bindArticle overload that takes 10 before the config, while slots 4
        // and 5 below use the one without it. Each slot reads its entry only if its view exists,
        // so the block needs at least as many articles as there are slots present.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, 10, model.articles[0].config) }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, 10, model.articles[1].config) }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[2].article, 10, model.articles[2].config) }
        itemView.findViewById<ViewGroup>(R.id.article4)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[3].article, model.articles[3].config) }
        itemView.findViewById<ViewGroup>(R.id.article5)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[4].article, model.articles[4].config) }
    }

    /**
     * Bind sets no fields, so there is nothing to reset between uses.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): FiveArticlesThreeWithImagesTwoSide {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_composite_4column_5articles_3images,
                            parent, false)
            return FiveArticlesThreeWithImagesTwoSide(view)
        }
    }
}

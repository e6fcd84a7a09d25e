/*
 * Shows one composite block as eight article previews in a single inflated layout. The companion
 * create inflates the view and wraps it in this holder. The flow then calls bind with a
 * CompositeArticlesBlock, and bind copies each of the first eight entries of model.articles into
 * the slot view with the matching number through ArticleViewHelper. The holder keeps no fields of
 * its own, so each bind simply overwrites what the previous one set on the views.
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

class EightArticlesWithImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // Slot articleN takes entry N-1, so article1 gets index 0 and article8 gets index 7. A
        // slot missing from the layout yields null and is skipped without reading the model. Any
        // slot that is present needs its entry, so the block must hold at least as many articles
        // as there are slots present.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, model.articles[0].config) }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, model.articles[1].config) }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[2].article, model.articles[2].config) }
        itemView.findViewById<ViewGroup>(R.id.article4)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[3].article, model.articles[3].config) }
        itemView.findViewById<ViewGroup>(R.id.article5)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[4].article, model.articles[4].config) }
        itemView.findViewById<ViewGroup>(R.id.article6)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[5].article, model.articles[5].config) }
        itemView.findViewById<ViewGroup>(R.id.article7)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[6].article, model.articles[6].config) }
        itemView.findViewById<ViewGroup>(R.id.article8)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[7].article, model.articles[7].config) }
    }

    /**
     * No state is kept between binds, so there is nothing to reset here.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): EightArticlesWithImages {
            // Inflating against parent gives the view the parent's layout params, while false
            // leaves attaching it to the caller.
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_composite_4column_8articles_8images,
                            parent, false)
            return EightArticlesWithImages(view)
        }
    }
}

/*
 * Shows a composite block as four article previews, using the four-article no-image layout
 * resource. create inflates the four-slot view and wraps it in this holder. bind maps entries 0 to
 * 3 of model.articles onto slots article1 to article4 through ArticleViewHelper, and no state
 * lives in the holder between binds.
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

class FourArticlesNoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // Each slot uses the overload without the extra numeric argument, passing only the entry's
        // article and config. A slot absent from the layout is skipped before its entry is read,
        // so only the slots that are present need entries.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, model.articles[0].config) }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, model.articles[1].config) }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[2].article, model.articles[2].config) }
        itemView.findViewById<ViewGroup>(R.id.article4)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[3].article, model.articles[3].config) }
    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): FourArticlesNoImages {
            // The parent supplies the context and layout params, and false leaves attaching the
            // view to the caller.
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_composite_4column_4articles_noimages,
                            parent, false)
            return FourArticlesNoImages(view)
        }
    }
}

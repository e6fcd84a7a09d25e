/*
 * Binds a three-slot composite block where every slot is filled the same way: articles 0, 1 and 2
 * of the model go to the views with ids article1, article2 and article3 in turn. No slot passes
 * the extra Int that its siblings use, so each call takes the overload with just listener,
 * container, article and config. Instances come from create, which inflates the layout, and are
 * filled on each bind.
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

class ThreeArticlesWithImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    /**
     * Of the parameters, only listener and model are used; the rest exist to satisfy the
     * overridden bind and have no effect here.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // If the layout lacks this id, findViewById returns null and the slot is skipped instead
        // of failing.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                model.articles[0].article,
                model.articles[0].config
            )
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                model.articles[1].article,
                model.articles[1].config
            )
        }

        // The index is not checked against the list size, so a block with fewer than three
        // articles throws here rather than leaving the slot empty.
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                model.articles[2].article,
                model.articles[2].config
            )
        }

    }

    /**
     * There is no per-bind state in this holder, so the override has nothing to clear.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): ThreeArticlesWithImages {
            // parent may be null in the signature; when present it gives the context and the
            // layout params, and with attachToRoot false the view stays detached.
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_3column_3articles, parent, false)
            return ThreeArticlesWithImages(view);
        }
    }
}

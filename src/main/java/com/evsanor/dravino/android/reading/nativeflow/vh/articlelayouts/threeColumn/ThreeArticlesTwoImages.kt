/*
 * Binds a three-slot composite block that inflates a different layout than its three-article
 * siblings: model.articles[0..2] go, in order, into the views with ids article1, article2 and
 * article3. The first two slots use the bindArticle overload without an Int argument. Only the
 * third slot passes one, with the value 13. The holder is made with create and refilled through
 * bind, and clean resets nothing.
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

class ThreeArticlesTwoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    /**
     * service, pdfController, articlePreviewLayoutManager and mode are part of the overridden
     * signature but unused; only model and listener reach bindArticle.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // Missing slot views are skipped through the safe call, yet the index is still fixed, so
        // fewer than three articles makes the later indexing throw.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, model.articles[0].config)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, model.articles[1].config)
        }

        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            // This is the only slot here that passes the extra Int argument, so changing a layout
            // slot means checking which overload it needs.
            ArticleViewHelper.bindArticle(listener, it, model.articles[2].article, 13, model.articles[2].config)
        }

    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): ThreeArticlesTwoImages {
            // With attachToRoot set to false the view is inflated against parent for layout params
            // only, and the caller attaches it.
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_3column_3articles_2images, parent, false)
            return ThreeArticlesTwoImages(view);
        }
    }
}

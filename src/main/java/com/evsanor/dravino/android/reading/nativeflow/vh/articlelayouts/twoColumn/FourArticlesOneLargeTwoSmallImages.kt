/*
 * Binds four articles of a composite block into a two-column layout whose resource holds one large
 * and two small images. create inflates that layout. bind then maps list entries 0 to 3 onto the
 * views article1 to article4 in order, each through ArticleViewHelper.bindArticle with the
 * article's own config. Only the first slot passes the extra argument 12, so the lead article is
 * bound differently from the other three.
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

class FourArticlesOneLargeTwoSmallImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    companion object {
        /**
         * The view is inflated without attaching it, and the parent supplies its layout params.
         */
        fun create(parent: ViewGroup?): FourArticlesOneLargeTwoSmallImages {
            return FourArticlesOneLargeTwoSmallImages(
                    LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_2column_4articles_1large_2small_images, parent, false))
        }
    }

    /**
     * Requires at least four articles. With three, reading index 3 throws an
     * IndexOutOfBoundsException after the first three slots are already bound. Articles after the
     * fourth are ignored. Any slot id absent from the layout is skipped through the safe call.
     */
    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { holder ->
            ArticleViewHelper.bindArticle(listener, holder, model.articles[0].article, 12, model.articles[0].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let { holder ->
            ArticleViewHelper.bindArticle(listener, holder, model.articles[1].article, model.articles[1].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let { holder ->
            ArticleViewHelper.bindArticle(listener, holder, model.articles[2].article, model.articles[2].config)
        }
        itemView.findViewById<ViewGroup>(R.id.article4)?.let { holder ->
            ArticleViewHelper.bindArticle(listener, holder, model.articles[3].article, model.articles[3].config)
        }

    }

    /**
     * Empty because bind holds no references to release.
     */
    override fun clean() {
    }
}

/*
 * Binds the first four articles of a composite block into the four slots of a two-column layout.
 * create inflates the layout, and bind pairs list entries 0 through 3 with the views article1
 * through article4 in that order. Each article and its config go to ArticleViewHelper.bindArticle.
 * Unlike FourArticlesOneLargeTwoSmallImages, every slot here uses the same bindArticle call with
 * no extra argument.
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

class FourArticlesThreeSmallImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    companion object {
        /**
         * attachToRoot is false, so the view comes back unattached for the parent to place.
         */
        fun create(parent: ViewGroup?): FourArticlesThreeSmallImages {
            return FourArticlesThreeSmallImages(
                    LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_2column_4articles, parent, false))
        }
    }

    /**
     * Precondition: the block holds four or more articles. A shorter list throws on the first
     * missing index and leaves the earlier slots bound. Slots are bound independently, so a
     * missing view id only skips that one slot.
     */
    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { holder ->
            ArticleViewHelper.bindArticle(listener, holder, model.articles[0].article, model.articles[0].config)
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
     * No state is kept between binds, so cleaning has nothing to undo.
     */
    override fun clean() {
    }
}

/*
 * Shows up to four articles of a composite block in fixed slots, one article per slot in list
 * order. bind goes through four slot ids in order. It binds the article at the same index when one
 * exists and hides the slot otherwise. create inflates the image-free layout that holds these
 * slots.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn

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

class UpToFourArticles(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView){

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // The order of the ids decides where each article goes: index 0 goes to article1. Articles
        // after the fourth are never shown.
        val viewsIds = listOf(R.id.article1, R.id.article2, R.id.article3, R.id.article4)
        viewsIds.forEachIndexed { index, i ->
            itemView.findViewById<ViewGroup>(i)?.let {
                // Example: with 2 articles, indices 0 and 1 are bound and shown. Indices 2 and 3
                // are hidden without reading articles, so no out-of-range access happens.
                val visibility = model.articles.size > index
                if (visibility) {
                    ArticleViewHelper.bindArticle(
                        listener,
                        it,
                        (model.articles[index] as ArticleCardView).article,
                        5,
                        model.articles[index].config
                    )
                }

                // Visibility is set on every bind, so a slot hidden for a short block shows again
                // when the holder is reused for a longer one. INVISIBLE keeps the slot's space, so
                // the other slots stay in place.
                it.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): UpToFourArticles {
            val layoutView = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_4column_4articles_noimages, parent, false)
            return UpToFourArticles(layoutView)
        }
    }
}

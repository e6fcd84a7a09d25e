/*
 * Fills a three-column composite row with five articles, where slot N takes the block article at
 * index N-1. create inflates the five-slot layout and wraps it in a holder. bind then looks up
 * each slot by id and passes it to ArticleViewHelper.bindArticle, together with the article from
 * the ArticleCardView at that index and that entry's config. No slot is hidden or cleared, so each
 * bind overwrites what the slots showed for the previous block.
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

class FiveArticlesNoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView){

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // Only the lead slot passes the extra value 9; the other four call the overload without
        // it.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[0] as ArticleCardView).article,
                9,
                model.articles[0].config
            )
        }
        // Each slot present in the layout needs an ArticleCardView at its index. A block with four
        // entries throws IndexOutOfBoundsException at the fifth slot, and another card type throws
        // ClassCastException.
        itemView.findViewById<ViewGroup>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[1] as ArticleCardView).article,
                model.articles[1].config
            )
        }
        itemView.findViewById<ViewGroup>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[2] as ArticleCardView).article,
                model.articles[2].config
            )
        }
        itemView.findViewById<ViewGroup>(R.id.article4)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[3] as ArticleCardView).article,
                model.articles[3].config
            )
        }
        // The lookup, index and cast all sit inside let, so a layout without article5 never reads
        // index 4.
        itemView.findViewById<ViewGroup>(R.id.article5)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[4] as ArticleCardView).article,
                model.articles[4].config
            )
        }
    }

    /**
     * Nothing is released here. bind keeps no state in the holder besides the views it writes
     * into.
     */
    override fun clean() {

    }

    companion object {
        fun create(parent: ViewGroup?): FiveArticlesNoImages {
            val layoutView = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_3column_5articles, parent, false)
            return FiveArticlesNoImages(layoutView)
        }
    }
}

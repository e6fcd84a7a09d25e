/*
 * Fills a three-slot composite row by pairing each slot view in the inflated layout with the block
 * article at the same position. create inflates the row layout and wraps it in a holder, and bind
 * then receives a CompositeArticlesBlock. For each slot found by id, bind hands the slot, the
 * article taken from the ArticleCardView at that index and that entry's config to
 * ArticleViewHelper.bindArticle.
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

class ThreeArticlesOneImage2Side(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView){

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // Only the first slot passes the extra value 9; slots two and three call the overload
        // without it. Each slot present in the layout needs an entry at its index that is an
        // ArticleCardView, or the call throws IndexOutOfBoundsException or ClassCastException. A
        // slot missing from the layout is skipped, and its index is never read.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(
                listener,
                it,
                (model.articles[0] as ArticleCardView).article,
                9,
                model.articles[0].config
            )
        }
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
    }

    override fun clean() {

    }

    companion object {
        fun create(parent: ViewGroup?): ThreeArticlesOneImage2Side {
            // With attachToRoot false, the view gets the parent's layout params but is not added
            // to the parent, so the caller can place it later.
            val layoutView = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_4column_3articles, parent, false)
            return ThreeArticlesOneImage2Side(layoutView)
        }
    }
}

/*
 * Binds a three-card three-column row inflated from article_composite_3column_3articles_no_image.
 * bind fills the containers article1, article2 and article3 from model.articles entries 0, 1 and 2
 * through ArticleViewHelper.bindArticle, passing each card's article and config with the flow
 * listener. This holder adds no image handling of its own; it only pairs containers with list
 * positions, so what each slot shows comes from the layout and the card passed to the helper.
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

class ThreeArticlesNoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    /**
     * Requires at least three entries, each an ArticleCardView. For example, a two-entry list
     * binds article1 and article2, then throws IndexOutOfBoundsException on index 2 if the layout
     * contains article3.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // Each lookup is nullable, so a layout without this id just leaves the slot unbound and
        // its list entry unread.
        itemView.findViewById<ViewGroup?>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(
                listener, it,
                (model.articles.get(0) as ArticleCardView).article,
                (model.articles.get(0) as ArticleCardView).config
            )
        }

        itemView.findViewById<ViewGroup?>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(
                listener, it,
                (model.articles.get(1) as ArticleCardView).article,
                (model.articles.get(1) as ArticleCardView).config
            )
        }

        itemView.findViewById<ViewGroup?>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(
                listener, it,
                (model.articles.get(2) as ArticleCardView).article,
                (model.articles.get(2) as ArticleCardView).config
            )
        }
    }

    /**
     * There is no state to release, since the next bind overwrites every bound slot.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): ThreeArticlesNoImages {
            // The view is inflated with the parent for layout params but not attached; the caller
            // adds it.
            val view: View =
                LayoutInflater.from(parent?.context)
                    .inflate(
                        R.layout.article_composite_3column_3articles_no_image,
                        parent,
                        false
                    )
            return ThreeArticlesNoImages(view)
        }
    }

}

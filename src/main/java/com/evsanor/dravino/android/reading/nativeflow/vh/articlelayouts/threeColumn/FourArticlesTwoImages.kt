/*
 * Fills a four-card row in a three-column layout from a CompositeArticlesBlock. create inflates
 * article_composite_3column_4articles_2images and wraps it in this holder. bind then maps
 * model.articles entries 0 to 3 onto the containers article1 to article4 in order, passing each
 * card's article and config, with the flow listener, to ArticleViewHelper.bindArticle. The class
 * declares no fields of its own, so the next bind call fully refreshes a recycled instance.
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

class FourArticlesTwoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    /**
     * For every slot the layout contains, the matching entry of model.articles must exist and be
     * an ArticleCardView. A shorter list throws IndexOutOfBoundsException, and any other element
     * type throws ClassCastException.
     */
    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        // findViewById yields null when the layout lacks this id, and ?.let then skips the slot,
        // so its index and cast are never evaluated.
        itemView.findViewById<ViewGroup?>(R.id.article1)?.let {
            ArticleViewHelper.bindArticle(
                listener, it,
                (model.articles[0] as ArticleCardView).article,
                (model.articles[0] as ArticleCardView).config
            )
        }

        itemView.findViewById<ViewGroup?>(R.id.article2)?.let {
            ArticleViewHelper.bindArticle(
                listener, it,
                (model.articles[1] as ArticleCardView).article,
                (model.articles[1] as ArticleCardView).config
            )
        }

        itemView.findViewById<ViewGroup?>(R.id.article3)?.let {
            ArticleViewHelper.bindArticle(
                listener, it,
                (model.articles[2] as ArticleCardView).article,
                (model.articles[2] as ArticleCardView).config
            )
        }

        itemView.findViewById<ViewGroup?>(R.id.article4)?.let {
            ArticleViewHelper.bindArticle(
                listener, it,
                (model.articles[3] as ArticleCardView).article,
                (model.articles[3] as ArticleCardView).config
            )
        }
    }

    /**
     * The class holds no per-item state beyond the views that bind overwrites, so there is nothing
     * to reset here.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): FourArticlesTwoImages {
            // The parent supplies the inflater's context and the layout params; attachToRoot false
            // leaves adding the view to the caller.
            val view: View =
                LayoutInflater.from(parent?.context)
                    .inflate(
                        R.layout.article_composite_3column_4articles_2images,
                        parent,
                        false
                    )
            return FourArticlesTwoImages(view)
        }
    }

}

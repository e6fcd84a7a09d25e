/*
 * Binds a composite row of six text cards from the layout
 * article_composite_4column_6articles_no_images. create inflates the layout, and bind maps the
 * containers article1 to article6 onto entries 0 to 5 of the block's articles. Each pair goes
 * through ArticleViewHelper.bindArticle with the listener and the card's config. The first two
 * slots use the bindArticle overload that takes an extra integer, 9, while the other four use the
 * plain form, so the first two cards are bound differently from the rest.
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

class SixArticlesNoImages(itemView: View): FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    /**
     * Nothing to release, since bind holds no references beyond the item view.
     */
    override fun clean() {

    }

    /**
     * The block needs at least six entries, all ArticleCardView, at indices 0 to 5. With five
     * entries, for example, slots article1 to article5 bind, then model.articles[5] throws, so
     * article6 is never bound in that call.
     */
    override fun bind(service: Service,
                      model: CompositeArticlesBlock,
                      listener: FlowListener,
                      pdfController: PdfDocumentController?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: FlowMode) {

        // The extra 9 goes only to slots article1 and article2; changing it here does not affect
        // article3 to article6.
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { rootView ->
            ArticleViewHelper.bindArticle(listener,
                    rootView,
                    (model.articles[0] as ArticleCardView).article,
                    9,
                    (model.articles[0] as ArticleCardView).config)
        }

        itemView.findViewById<ViewGroup>(R.id.article2)?.let { rootView ->
            ArticleViewHelper.bindArticle(listener,
                    rootView,
                    (model.articles[1] as ArticleCardView).article,
                    9,
                    (model.articles[1] as ArticleCardView).config)
        }

        itemView.findViewById<ViewGroup>(R.id.article3)?.let { rootView ->
            ArticleViewHelper.bindArticle(listener,
                    rootView,
                    (model.articles[2] as ArticleCardView).article,
                    (model.articles[2] as ArticleCardView).config)
        }

        itemView.findViewById<ViewGroup>(R.id.article4)?.let { rootView ->
            ArticleViewHelper.bindArticle(listener,
                    rootView,
                    (model.articles[3] as ArticleCardView).article,
                    (model.articles[3] as ArticleCardView).config)
        }

        itemView.findViewById<ViewGroup>(R.id.article5)?.let { rootView ->
            ArticleViewHelper.bindArticle(listener,
                    rootView,
                    (model.articles[4] as ArticleCardView).article,
                    (model.articles[4] as ArticleCardView).config)
        }

        itemView.findViewById<ViewGroup>(R.id.article6)?.let { rootView ->
            ArticleViewHelper.bindArticle(listener,
                    rootView,
                    (model.articles[5] as ArticleCardView).article,
                    (model.articles[5] as ArticleCardView).config)
        }
    }

    companion object {
        fun create(parent: ViewGroup?): SixArticlesNoImages {
            return SixArticlesNoImages(LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_composite_4column_6articles_no_images, parent, false))
        }
    }
}

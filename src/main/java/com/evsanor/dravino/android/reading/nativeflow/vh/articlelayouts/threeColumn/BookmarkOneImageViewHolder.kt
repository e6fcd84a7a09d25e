/*
 * Binds one article card into a bookmark item that has an image area, and lets a tap on the whole
 * item open the article. bind fills the item view through ArticleViewHelper and installs an
 * ArticleCardClickListener that holds the listener, the card and the value 1. The companion's
 * static openArticle passes the card's article to FlowListener.showArticle, and create inflates
 * the item layout.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.ArticleCardClickListener
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class BookmarkOneImageViewHolder(itemView: View) : FlowItemViewHolder<ArticleCardView>(itemView) {

    /**
     * This is looked up once, when the holder is built. Because the type is non-null, a layout
     * without image_container fails when the holder is created.
     */
    val image: View = itemView.findViewById(R.id.image_container)

    override fun bind(
        service: Service,
        model: ArticleCardView,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        ArticleViewHelper.bindArticle(listener, itemView, model.article)
        // The click listener is replaced on each bind, so a reused item does not open the card it
        // showed before.
        itemView.setOnClickListener(ArticleCardClickListener(listener, model, 1))
    }

    override fun clean() {
    }

    companion object {

        @JvmStatic
        fun openArticle(listener: FlowListener, model: ArticleCardView, view: View) {
            showModelArticle(listener, model, view)
        }

        private fun showModelArticle(
            listener: FlowListener,
            model: ArticleCardView,
            view: View
        ) {
            listener.showArticle(model.article)
        }

        fun create(parent: ViewGroup?): BookmarkOneImageViewHolder {
            val layoutView = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_native_bookmarks_one_image_item_view, parent, false)
            return BookmarkOneImageViewHolder(layoutView)
        }

    }
}

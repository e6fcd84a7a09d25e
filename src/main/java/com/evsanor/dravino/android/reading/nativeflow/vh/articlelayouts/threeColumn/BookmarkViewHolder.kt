/*
 * Binds one article card into a plain bookmark item and lets a tap on the whole item open the
 * article. bind fills the item view through ArticleViewHelper and sets an ArticleCardClickListener
 * built from the listener, the card and the value 2. create inflates the item layout. The static
 * openArticle sends the card's article to FlowListener.showArticle.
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

class BookmarkViewHolder(itemView: View) : FlowItemViewHolder<ArticleCardView>(itemView) {

    override fun bind(
        service: Service,
        model: ArticleCardView,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        ArticleViewHelper.bindArticle(listener, itemView, model.article)
        // This is set again on each bind, so a reused item sends taps to the card it now shows,
        // not an earlier one.
        itemView.setOnClickListener(ArticleCardClickListener(listener,model,2))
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

        fun create(parent: ViewGroup?): BookmarkViewHolder {
            // The view is inflated against the parent only for layout params, not attached. The
            // holder takes it as its itemView.
            val layoutView = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_native_bookmarks_item_view, parent, false)
            return BookmarkViewHolder(layoutView)
        }

    }
}

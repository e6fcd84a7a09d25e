/*
 * Shows a composite block as four article previews, two bound plainly and two with an extra
 * argument of 10. create inflates the four-article layout and wraps it in this holder. bind then
 * maps entries 0 to 3 of model.articles onto slots article1 to article4 through ArticleViewHelper,
 * with no state kept in the holder.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.fourColumn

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

class FourArticlesTwoWithImagesTwoNoImages(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {
    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        itemView.findViewById<ViewGroup>(R.id.article1)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[0].article, model.articles[0].config) }
        itemView.findViewById<ViewGroup>(R.id.article2)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[1].article, model.articles[1].config) }
        // Unlike FiveArticlesThreeWithImagesTwoSide, the overload taking 10 is used on the last
        // two slots, article3 and article4, while the first two use the plain one. Swapping the
        // overloads changes which slots get that value.
        itemView.findViewById<ViewGroup>(R.id.article3)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[2].article, 10, model.articles[2].config) }
        itemView.findViewById<ViewGroup>(R.id.article4)?.let { ArticleViewHelper.bindArticle(listener, it, model.articles[3].article, 10, model.articles[3].config) }
    }

    /**
     * No fields are set in bind, so nothing needs resetting.
     */
    override fun clean() {
    }

    companion object {
        fun create(parent: ViewGroup?): FourArticlesTwoWithImagesTwoNoImages {
            val view = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_composite_4column_4articles_2images,
                            parent, false)
            return FourArticlesTwoWithImagesTwoNoImages(view)
        }
    }
}

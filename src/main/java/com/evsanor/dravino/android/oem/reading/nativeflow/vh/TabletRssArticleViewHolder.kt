/*
 * Binds RSS article cards on tablets with the same 3:2 preview sizing as RssArticleViewHolder but
 * without the gradient title placeholder. When an article has no top image, bind hides the image
 * and shows the description-on-top view instead; otherwise it does the reverse.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class TabletRssArticleViewHolder  private constructor(itemView: View) : ArticleViewHolder(itemView) {
    private var descriptionOnTop: TextView? = null

    override fun calculatePreviewImageLayout(maxWidth: Int, bestImage: Image): ViewGroup.LayoutParams {
        return rssCalculatePreviewImageLayout()
    }

    /**
     * Never returns null: if the image or its params are missing, new WRAP_CONTENT params are
     * created and then overwritten; e.g. a 900 px item with 30 px padding on each side yields 840
     * x 560.
     */
    private fun rssCalculatePreviewImageLayout(): ViewGroup.LayoutParams {
        val maxAvailableWidth = itemView.width - itemView.paddingLeft - itemView.paddingRight
        val layoutParams: ViewGroup.LayoutParams = image?.layoutParams
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return layoutParams.apply {
            width = maxAvailableWidth
            height = maxAvailableWidth * 2 / 3
        }
    }

    override fun applyFontSizes() {
        // No font size adjustment for RSS articles
    }

    /**
     * True only when the article has no top image.
     */
    override fun doInitDescription(): Boolean {
        return articleCardView?.article?.topImage == null
    }

    override fun bind(service: Service, model: ArticleCardView, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        super.bind(service, model, listener, pdfController, articlePreviewLayoutManager, mode)
        // Both visibilities are set on every bind, so a reused holder does not keep the previous
        // article's state.
        val noTopImage = model.article.topImage == null
        image?.visibility = if (noTopImage) View.GONE else View.VISIBLE
        descriptionOnTop?.visibility = if (noTopImage) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(parent: ViewGroup?): TabletRssArticleViewHolder {
            // Uses the same rss_article layout as the phone card and inflates it without attaching
            // it to parent.
            return TabletRssArticleViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.rss_article, parent, false))
        }
    }

    init {
        descriptionOnTop = itemView.findViewById(R.id.description_ontop)
    }
}

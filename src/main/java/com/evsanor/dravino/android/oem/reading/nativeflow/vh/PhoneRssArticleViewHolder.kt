/*
 * Shows an RSS article card, inflated from rss_article. The preview image is sized from the item's
 * inner width at a 3:2 ratio, ignoring the best image and maxWidth passed in, and applyFontSizes
 * does nothing here. After the base bind, the card shows either the image or the top description,
 * depending on whether the article has a top image. doInitDescription applies that same test.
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

class PhoneRssArticleViewHolder private constructor(itemView: View) : ArticleViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup?): PhoneRssArticleViewHolder {
            // attachToRoot is false because the list attaches the view itself; parent only
            // supplies layout params.
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.rss_article, parent, false)
            return PhoneRssArticleViewHolder(view)
        }
    }

    /**
     * Stays null if the layout lacks this id, and the safe call in bind then skips it.
     */
    private var descriptionOnTop: TextView? = itemView.findViewById(R.id.description_ontop)

    override fun applyFontSizes() { }

    private fun rssCalculatePreviewImageLayout(): ViewGroup.LayoutParams {
        // Example: width 1080 with 24 px padding on each side gives 1032 wide and 688 high (1032 *
        // 2 / 3, integer division). Before layout, itemView.width is 0, which yields 0 by 0. The
        // image's existing params object is changed in place.
        val screenSize = itemView.width - itemView.paddingLeft - itemView.paddingRight
        val layoutParams = image?.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        layoutParams.width = screenSize
        layoutParams.height = screenSize * 2 / 3

        return layoutParams
    }

    override fun calculatePreviewImageLayout(maxWidth: Int, bestImage: Image): ViewGroup.LayoutParams {
        return rssCalculatePreviewImageLayout()
    }

    override fun doInitDescription(): Boolean {
       // True when the article has no top image, and also when no card or article is bound yet.
       return articleCardView?.article?.run { topImage == null } ?: true
    }

    override fun bind(service: Service,
                      model: ArticleCardView,
                      listener: FlowListener,
                      pdfController: PdfDocumentController?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: FlowMode) {
        super.bind(service, model, listener, pdfController, articlePreviewLayoutManager, mode)

        // Exactly one of image and descriptionOnTop ends up visible. GONE also removes the hidden
        // view's space from the layout.
        val hideImage = model.article.topImage == null

        image?.visibility = if (hideImage) View.GONE else View.VISIBLE
        descriptionOnTop?.visibility = if (!hideImage) View.GONE else View.VISIBLE
    }
}

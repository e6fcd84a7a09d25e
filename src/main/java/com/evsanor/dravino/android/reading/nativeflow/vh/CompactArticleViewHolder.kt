/*
 * Shows an article card in compact form, where the title and the preview text share one budget of
 * four lines. After the base class binds the card, the title is measured with StaticLayout at the
 * card's width. The title keeps up to four lines, and the description gets only the lines the
 * title leaves free. It is hidden if no lines remain.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.text.Layout
import android.text.StaticLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

import kotlin.math.max
import kotlin.math.min

import pdfdownload.PdfDocumentController

class CompactArticleViewHolder private constructor(itemView: View) : ArticleViewHolder(itemView) {
    companion object {
        /**
         * This is the shared line budget for the title and the description together.
         */
        private const val MAX_LINES = 4

        @JvmStatic
        fun create(parent: ViewGroup): CompactArticleViewHolder {
            return CompactArticleViewHolder(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.article_homefeed_compact, parent, false))
        }
    }

    /**
     * Returning false turns off the base class's usual description setup, because this class sizes
     * the description itself below.
     */
    override fun doInitDescription(): Boolean = false

    override fun applyFontSizes() {
        super.applyFontSizes()
        ArticleFontSizeManager.setPreviewDecreasedTitleAppearance(title)
    }

    override fun bindArticle(articleCardView: ArticleCardView, listener: FlowListener, pdf: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        super.bindArticle(articleCardView, listener, pdf, articlePreviewLayoutManager, mode)

        val article = articleCardView.article
        // This is the width the title can wrap in: the card width minus 32 dimension units.
        val width = articleCardView.width - GlobalConfiguration.getDimensionSize(32)

        // If the width is zero or less, no measuring happens, and the line limits from the base
        // bind stay as they are.
        if (width > 0) {
            val text = article.title?.text ?: ""
            // The layout uses the title's own paint, so the line count matches what the TextView
            // will draw.
            val titleLayout = StaticLayout(text, title.paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
            val titleLinesNumber = min(MAX_LINES, titleLayout.lineCount)
            title.maxLines = titleLinesNumber
            // The description takes whatever lines the title leaves free
            description?.run {
                // Example: a title of 3 lines leaves 1 line for the description. A title of 6
                // lines is cut to 4, and max(0, -2) gives 0, so the description is hidden and its
                // text set to null.
                val descriptionLines = max(0, MAX_LINES - titleLayout.lineCount)
                visibility = if (descriptionLines > 0) View.VISIBLE else View.GONE
                maxLines = descriptionLines
                ArticleFontSizeManager.setPreviewTextAppearance(this)
                this.text = if (descriptionLines > 0) article.previewText else null
            }
        }

        // This runs whether or not measuring took place, so the appearance is always applied.
        ArticleFontSizeManager.setAppearance(title, null, statusLine2, description)
    }
}

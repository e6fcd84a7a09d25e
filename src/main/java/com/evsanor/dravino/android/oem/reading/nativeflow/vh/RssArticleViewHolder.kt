/*
 * Binds RSS article cards in the reading flow on top of ArticleViewHolder, skips font-size
 * adjustment and sizes the preview image to the card's inner width at a 3:2 ratio. When an article
 * has no top image, bind shows the image container with a gradient background and works out two
 * ways to split the title over two lines. A block posted to itemView then picks one of them by
 * measuring the first candidate line against the image width. calculatePreviewImageLayout and that
 * posted block both use the same private sizing helper.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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

class RssArticleViewHolder private constructor(itemView: View) :
    ArticleViewHolder(itemView) {
    private var titleLine1: TextView? = null
    private var titleLine2: TextView? = null
    private var titleLines: ViewGroup? = null
    private var titleLogo: ImageView? = null
    private var descriptionOnTop: TextView? = null

    override fun calculatePreviewImageLayout(
        maxWidth: Int,
        bestImage: Image
    ): ViewGroup.LayoutParams? {
        return rssCalculatePreviewImageLayout()
    }

    /**
     * Changes the image's existing layout params in place and returns them, or returns null when
     * there is no image or it has no params; e.g. a 320 px item with 10 px padding on each side
     * gives width 300 and height 300 * 2 / 3 = 200, and integer division drops any remainder.
     */
    private fun rssCalculatePreviewImageLayout(): ViewGroup.LayoutParams? {
        val maxAvailableWidth = itemView.width - itemView.paddingLeft - itemView.paddingRight
        val layoutParams: ViewGroup.LayoutParams? = image?.layoutParams
        return layoutParams?.apply {
            width = maxAvailableWidth
            height = maxAvailableWidth * 2 / 3
        }
    }

    override fun applyFontSizes() {
        // No font size adjustment for RSS articles
    }

    /**
     * True only for articles without a top image.
     */
    override fun doInitDescription(): Boolean {
        return articleCardView?.article?.topImage == null
    }

    override fun bind(
        service: Service,
        model: ArticleCardView,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        super.bind(service, model, listener, pdfController, articlePreviewLayoutManager, mode)
        // A null title becomes an empty string before the placeholder is built.
        if (model.article.topImage == null) {
            imageContainer?.visibility = View.VISIBLE
            val title = model.article.title?.toString()?.trim() ?: ""
            useNoImagePlaceholder(title)

        } else {
            descriptionOnTop?.visibility = View.GONE
        }

    }

    private fun useNoImagePlaceholder(title: String) {
        image?.setImageResource(R.drawable.rss_article_background_gradient)

        // Splits on runs of anything other than letters, digits and apostrophes, so "Hello, big
        // world" gives Hello, big and world.
        val re = "[^\\p{L}0-9']+".toRegex()
        val lines = re
            .split(title)
        var line1Variant1 = ""
        var line2Variant1 = ""
        var line1Variant2 = ""
        var line2Variant2 = ""

        if (lines.isNotEmpty()) {
            /*
            Two ways to split the title over the two lines:
                    #1 - first two words on the first line, the rest of the text on the second line.
                    #2 - first word on the first line, the rest of the text on the second line.
             */
            line1Variant1 = if (lines.size >= 2) lines[0] + " " + lines[1] else lines[0]
            line1Variant2 = lines[0]

            // Offsets are looked up in the original title so punctuation is kept: for "Hello, big
            // world" idx becomes 5 and variant 2 is "Hello" / "big world"; idx then moves to 10
            // and variant 1 becomes "Hello, big " (the range 0..idx includes index 10) / "world".
            var idx = title.indexOf(lines[0])
            idx += lines[0].length
            if (idx < title.length) {
                line2Variant2 = title.substring(if (lines.size >= 2) title.indexOf(lines[1], idx) else idx)

                idx = title.indexOf(lines[1], idx)
                idx += lines[1].length

                if (idx < title.length) {
                    line1Variant1 = title.substring(0..idx)
                    line2Variant1 = title.substring(if (lines.size >= 3) title.indexOf(lines[2], idx) else idx)

                } else {
                    line1Variant1 = title
                    line2Variant1 = ""
                }
            }
        }

        description?.visibility = View.GONE
        // Posting defers this block so the width read from itemView is taken after the view has
        // been laid out; the image params are applied here as well.
        itemView.post {
            val imgLayoutParams = rssCalculatePreviewImageLayout()
            image?.layoutParams = imgLayoutParams

            // Use the first variant only if its first line fits into 90% of the image width
            titleLine1?.let line@{
                // Margins count toward the fit, so a 600 px image allows 540 px of text plus
                // margins; a null width falls through to variant 2.
                imgLayoutParams?.width?.let { maxAvailableWidth ->
                    if (it.paint.measureText(line1Variant1) + (it.layoutParams as LinearLayout.LayoutParams).leftMargin + (it.layoutParams as LinearLayout.LayoutParams).rightMargin < maxAvailableWidth * 0.9) {
                        titleLine1?.text = line1Variant1
                        titleLine2?.text = line2Variant1
                        return@line

                    }
                }

                titleLine1?.text = line1Variant2
                titleLine2?.text = line2Variant2
            }
            titleLogo?.visibility = View.VISIBLE
            titleLines?.visibility = View.VISIBLE

            // A new layout pass is needed because the image params and visibilities changed after
            // the pass that supplied the width.
            itemView.requestLayout()
        }
    }

    companion object {

        fun create(parent: ViewGroup?): RssArticleViewHolder {
            return RssArticleViewHolder(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.rss_article,
                    parent,
                    false
                )
            )
        }
    }


    init {
        descriptionOnTop = itemView.findViewById(R.id.description_ontop)
        titleLogo = itemView.findViewById(R.id.title_logo)
    }
}

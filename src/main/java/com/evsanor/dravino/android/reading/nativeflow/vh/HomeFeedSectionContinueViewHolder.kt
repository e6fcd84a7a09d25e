/*
 * Shows a tappable "more" row for a home feed section: a localized format string gets the section
 * title inserted, the title part is bolded and the whole text takes the theme colour. Tapping the
 * row asks the FlowListener to show that section.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionContinue
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class HomeFeedSectionContinueViewHolder private constructor(itemView: View) :
    FlowItemViewHolder<HomefeedSectionContinue>(itemView) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): HomeFeedSectionContinueViewHolder {
            // attachToRoot is false so the caller attaches the inflated view itself.
            return HomeFeedSectionContinueViewHolder(
                itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.article_homefeed_section_continue, parent, false
                )
            )
        }
    }

    /**
     * Both spans are created once per holder and reused by every bind.
     */
    private val boldSpan = StyleSpan(Typeface.BOLD)
    private val foregroundColorSpan: ForegroundColorSpan

    init {
        val typedValue = TypedValue()
        // With resolveRefs true, references are followed, so typedValue.data holds the final
        // colorOnSecondary value from the current theme.
        itemView.context.theme.resolveAttribute(
            R.attr.colorOnSecondary,
            typedValue,
            true
        )
        val color = typedValue.data
        foregroundColorSpan = ForegroundColorSpan(color)
    }

    private val tvTitle: TextView = itemView.findViewById<TextView>(R.id.title)

    override fun clean() {
    }

    override fun bind(
        service: Service,
        model: HomefeedSectionContinue,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        itemView.setOnClickListener { listener.showSection(model.homeFeedSection) }
        val title = model.homeFeedSection.title
        val more = itemView.context.getString(R.string.article_homefeed_section_continue_more)

        // Index of the first '%' in the format, where the formatted title begins.
        val titleIndex = more.indexOf('%')
        val spannableTitle =
            SpannableStringBuilder(more.format(title))
                .also {
                    // Bold covers exactly the inserted title, from titleIndex for title.length
                    // characters.
                    it.setSpan(boldSpan, titleIndex, titleIndex + title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // With one two-character placeholder such as %s, the formatted length is
                    // more.length - 2 + title.length; a 10-character format and a 5-character
                    // title give 13, so the colour spans the whole text.
                    it.setSpan(foregroundColorSpan, 0, more.length + title.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }

        tvTitle.setText(spannableTitle, TextView.BufferType.SPANNABLE)
    }
}

/*
 * Header holder for interests sections: it reuses the section header layout and the common binding
 * of SectionHeaderBlockViewHolder, then, only for InterestsHeaderBlock models, lets the header
 * grow to its content, enlarges the title, shows a description and hides the label.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.InterestsHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class InterestsHeaderViewHolder(val itemView: View) : SectionHeaderBlockViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup?): InterestsHeaderViewHolder {
            return InterestsHeaderViewHolder(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.section_header, parent, false)
            )
        }
    }

    override fun bind(
        service: Service,
        model: SectionHeaderBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // The shared header binding runs first, so the changes below override it wherever they
        // touch the same views.
        bind(model.sectionType, listener)
        if (model is InterestsHeaderBlock) {
            (titleContainer.parent as View).also {
                // The title container's parent switches to wrap content so the added description
                // fits; the params object is changed in place.
                it.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            val desc = itemView.findViewById<TextView>(R.id.description)
            // getDimension returns pixels, hence COMPLEX_UNIT_PX so the size is not scaled a
            // second time.
            title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                itemView.context.resources.getDimension(
                    R.dimen.section_header_font_large
                )
            )
            title.setText(model.title)
            // The description view is looked up on each bind and may be absent from the layout, so
            // every use is null-safe.
            desc?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                itemView.context.resources.getDimension(
                    R.dimen.section_header_font_subtitle
                )
            )
            desc?.setText(model.description)
            desc?.let { it.visibility = View.VISIBLE }
            label.visibility = View.GONE
        }
    }
}

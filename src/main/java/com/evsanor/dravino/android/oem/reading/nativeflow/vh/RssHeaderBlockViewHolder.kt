/*
 * Binds RSS section headers by reusing the section-header binding of SectionHeaderBlockViewHolder.
 * For RssHeaderBlock models it also sets the header's image resource from hideRssMenu.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.oem.reading.nativeflow.blocks.RssHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.SectionHeaderBlockViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class RssHeaderBlockViewHolder(val itemView: View) : SectionHeaderBlockViewHolder(itemView) {

    /**
     * Only an explicit true passes resource 0; false or null keep getMenuRes().
     */
    fun updateImageRes(hideRssMenu: Boolean?) {
        setImageRes(if (hideRssMenu == true) 0 else getMenuRes())
    }

    override fun bind(
        service: Service,
        model: SectionHeaderBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // Only the section type and the listener are used; service, PDF controller, layout manager
        // and mode are ignored.
        bind(model.sectionType, listener)

        // Other SectionHeaderBlock models keep whatever image resource the two-argument bind set.
        if (model is RssHeaderBlock) {
            updateImageRes(model.hideRssMenu)
        }
    }

    companion object {
        /**
         * Inflates rss_section_header from the com.evsanor.dravino.android R, without attaching it
         * to parent.
         */
        fun create(parent: ViewGroup?): RssHeaderBlockViewHolder {
            return RssHeaderBlockViewHolder(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.rss_section_header,
                    parent,
                    false
                )
            )
        }
    }
}

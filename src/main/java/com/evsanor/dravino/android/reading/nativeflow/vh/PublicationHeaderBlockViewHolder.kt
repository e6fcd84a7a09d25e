/*
 * Extends the section header holder for publication headers. The base bind wiring always runs
 * first. For a PublicationHeaderBlock it then sets the title, shows the label only when the
 * publication list is not empty, and makes a label press report the block's details.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.PublicationHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class PublicationHeaderBlockViewHolder(val itemView: View) :
	SectionHeaderBlockViewHolder(itemView) {

	override fun bind(
		service: Service,
		model: SectionHeaderBlock,
		listener: FlowListener,
		pdfController: PdfDocumentController?,
		articlePreviewLayoutManager: ArticlePreviewLayoutManager,
		mode: FlowMode
	) {
		bind(model.sectionType, listener)
		// Any other SectionHeaderBlock keeps only what the base bind set.
		if (model is PublicationHeaderBlock) {
			title.text = model.title
			label.isVisible = !model.isPublicationsListEmpty
			// The press passes section type, label view, cid, title and latest issue date, and
			// needs the listener to be an ExtendedFlowListener for the cast to hold.
			label.setOnClickListener {
				(listener as ExtendedFlowListener).onSectionHeaderLabelPressed(
					model.sectionType, label, model.cid, model.title, model.latestIssueDate
				)
			}
		}
	}

	companion object {
		fun create(parent: ViewGroup?): PublicationHeaderBlockViewHolder {
			val view =
				LayoutInflater.from(parent?.context).inflate(R.layout.section_header, parent, false)
			return PublicationHeaderBlockViewHolder(view)
		}
	}
}

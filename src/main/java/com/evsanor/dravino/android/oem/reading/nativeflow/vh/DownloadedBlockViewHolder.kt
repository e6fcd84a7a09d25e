/*
 * View holder that renders a DownloadedBlock by handing its view model to a DownloadedView; the
 * holder itself only forwards that view model.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.oem.publications.view.DownloadedView
import com.evsanor.dravino.android.oem.reading.nativeflow.blocks.DownloadedBlock
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class DownloadedBlockViewHolder(itemView: DownloadedView) : FlowItemViewHolder<DownloadedBlock>(itemView) {

    /**
     * The cast in the body holds because the constructor only accepts a DownloadedView; every
     * parameter except model goes unused.
     */
    override fun bind(
        service: Service,
        model: DownloadedBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        (itemView as DownloadedView).bind(model.vmmodel)
    }

    /**
     * No cleanup is needed because each bind passes the new view model straight to the view.
     */
    override fun clean() = Unit
}

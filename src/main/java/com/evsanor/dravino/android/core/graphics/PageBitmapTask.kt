package com.evsanor.dravino.android.core.graphics

import android.widget.ImageView
import ep.odyssey.PdfDocument
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

/**
 * A page thumbnail task that posts a runnable to the handler once the page has been processed.
 *
 */
class PageBitmapTask
/**
 * Constructor
 * @param pdfDocument A pdf document to work with
 * @param img         A View to display the page bitmap
 * @param item        An object that represents info about current issue
 * @param page        A single page to extract
 * @param width       A width to rescale the bitmap
 * @param postExecute A runnable posted to the handler after the task has run
 */
(pdfDocument: PdfDocument?, img: ImageView?, item: MyLibraryItem?, page: Int, width: Int, private val postExecute: Runnable)
    : LoadPageThumbnailTask(pdfDocument, img, item, page, width) {

    // postExecute is posted after super.run() returns, whether or not a bitmap was produced. It
    // runs through the handler, not on this thread.
    override fun run() {
        super.run()
        HandlerHolder.getHandler().post(postExecute)
    }
}

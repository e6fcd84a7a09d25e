/*
 * Glide model for one Image, carrying the PdfDocumentController it is read from.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.image

import com.evsanor.dravino.android.core.layout.Image
import pdfdownload.PdfDocumentController

internal class PdfImageLoaderModel(val pdfDocumentController: PdfDocumentController, val image: Image) {
    val shift = 2
}

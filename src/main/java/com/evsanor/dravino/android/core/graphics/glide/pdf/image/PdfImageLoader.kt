package com.evsanor.dravino.android.core.graphics.glide.pdf.image

import ad.ObjectKey
import gc.Options
import mc.LoadData
import mc.ModelLoader

/**
 * Builds PDF image loads, keyed by the image id so requests for the same id share one key whatever
 * the size.
 */
internal class PdfImageLoader : ModelLoader<PdfImageLoaderModel, Any> {
    override fun buildLoadData(model: PdfImageLoaderModel, width: Int, height: Int, options: Options): LoadData<Any> {
        return LoadData(ObjectKey(model.image.id), PdfImageFetcher(model, width, height))
    }

    /**
     * Every model of this type is accepted.
     */
    override fun handles(pdfImageLoaderModel: PdfImageLoaderModel): Boolean {
        return true
    }
}

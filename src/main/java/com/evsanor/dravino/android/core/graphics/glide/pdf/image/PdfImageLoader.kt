package com.evsanor.dravino.android.core.graphics.glide.pdf.image

import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.Options
import mc.LoadData
import com.bumptech.glide.load.model.ModelLoader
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

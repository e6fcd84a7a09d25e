/*
 * Glide model loader that accepts every PdfImageLoaderModel and turns it into a PdfImageFetcher
 * sized to the requested width and height.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.image

import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
internal class PdfImageLoader : ModelLoader<PdfImageLoaderModel, InputStream> {
    override fun buildLoadData(model: PdfImageLoaderModel, width: Int, height: Int, options: Options): LoadData<InputStream> {
        // The source key uses only the image id, so requests for one image at different sizes
        // share it.
        return LoadData(ObjectKey(model.image.id), PdfImageFetcher(model, width, height))
    }

    override fun handles(pdfImageLoaderModel: PdfImageLoaderModel): Boolean {
        return true
    }
}

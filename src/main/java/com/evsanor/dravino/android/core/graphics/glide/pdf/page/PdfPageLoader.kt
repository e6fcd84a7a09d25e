package com.evsanor.dravino.android.core.graphics.glide.pdf.page

import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
internal class PdfPageLoader : ModelLoader<PdfPageLoaderModel, InputStream> {
    /**
     * The key is mPage with both scaling modes, so width and height do not change it.
     */
    override fun buildLoadData(model: PdfPageLoaderModel, width: Int, height: Int, options: Options): LoadData<InputStream> =
            LoadData(ObjectKey(Triple(model.mPage, model.mIsScaledProportinally, model.mIsScaledByWidthOnly)), PdfPageFetcher(model, width, height))

    /**
     * Every page model is accepted without checks.
     */
    override fun handles(pdfImageLoaderModel: PdfPageLoaderModel): Boolean = true
}

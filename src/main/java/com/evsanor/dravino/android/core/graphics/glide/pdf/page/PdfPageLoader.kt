package com.evsanor.dravino.android.core.graphics.glide.pdf.page

import com.bumptech.glide.signature.ObjectKey
import com.bumptech.glide.load.Options
import mc.LoadData
import com.bumptech.glide.load.model.ModelLoader
internal class PdfPageLoader : ModelLoader<PdfPageLoaderModel, Any> {
    /**
     * The key is mPage alone, so width and height do not change it.
     */
    override fun buildLoadData(model: PdfPageLoaderModel, width: Int, height: Int, options: Options): LoadData<Any> =
            LoadData(ObjectKey(model.mPage), PdfPageFetcher(model, width, height))

    /**
     * Every page model is accepted without checks.
     */
    override fun handles(pdfImageLoaderModel: PdfPageLoaderModel): Boolean = true
}

package com.evsanor.dravino.android.core.graphics.glide.pdf.image

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
internal class PdfImageLoaderFactory : ModelLoaderFactory<PdfImageLoaderModel, Any> {
    /**
     * The loader keeps no state, so nothing needs releasing in teardown.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfImageLoaderModel, Any> = PdfImageLoader()

    override fun teardown() {
    }
}

package com.evsanor.dravino.android.core.graphics.glide.pdf.image

import mc.ModelLoader
import mc.ModelLoaderFactory
import mc.MultiModelLoaderFactory

internal class PdfImageLoaderFactory : ModelLoaderFactory<PdfImageLoaderModel, Any> {
    /**
     * The loader keeps no state, so nothing needs releasing in teardown.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfImageLoaderModel, Any> = PdfImageLoader()

    override fun teardown() {
    }
}

package com.evsanor.dravino.android.core.graphics.glide.pdf.page

import mc.ModelLoader
import mc.ModelLoaderFactory
import mc.MultiModelLoaderFactory

internal class PdfPageLoaderFactory : ModelLoaderFactory<PdfPageLoaderModel, Any> {
    /**
     * The loader keeps no state, so teardown has nothing to release.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfPageLoaderModel, Any> = PdfPageLoader()
    override fun teardown() {}
}

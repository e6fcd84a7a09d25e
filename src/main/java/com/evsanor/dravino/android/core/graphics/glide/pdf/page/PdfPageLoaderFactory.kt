/*
 * Glide factory that returns a new PdfPageLoader on each build call; it ignores the multi-model
 * factory and holds nothing, so teardown is empty.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.page

import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
internal class PdfPageLoaderFactory : ModelLoaderFactory<PdfPageLoaderModel, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfPageLoaderModel, InputStream> = PdfPageLoader()
    override fun teardown() {}
}

/*
 * Glide factory that returns a new PdfImageLoader on each build call; it ignores the multi-model
 * factory and holds nothing, so teardown is empty.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.image

import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
internal class PdfImageLoaderFactory : ModelLoaderFactory<PdfImageLoaderModel, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PdfImageLoaderModel, InputStream> = PdfImageLoader()

    override fun teardown() {
    }
}

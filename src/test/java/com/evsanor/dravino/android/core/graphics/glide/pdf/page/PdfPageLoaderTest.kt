package com.evsanor.dravino.android.core.graphics.glide.pdf.page

import com.bumptech.glide.load.Options
import com.evsanor.dravino.android.core.layout.Page
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** A page drawn to its size on both axes (an article's picture) and drawn by its width (a thumbnail) are cached apart. */
class PdfPageLoaderTest {

    @Test
    fun aPageScaledOnBothAxesAndByWidthHasTwoCacheKeys() {
        val page = Page(1)
        val loader = PdfPageLoader()
        val bothAxes = loader.buildLoadData(PdfPageLoaderModel(null, page), 200, 300, Options())
        val byWidth = loader.buildLoadData(PdfPageLoaderModel(null, page, false, true), 200, 300, Options())

        assertNotEquals(bothAxes.sourceKey, byWidth.sourceKey)
    }
}

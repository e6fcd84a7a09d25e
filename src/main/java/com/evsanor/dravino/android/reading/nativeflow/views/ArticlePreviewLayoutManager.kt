package com.evsanor.dravino.android.reading.nativeflow.views

import android.content.Context
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Image

/**
 * Knows the space a flow preview may take (the usable screen, or the flow view once laid out) and
 * picks the image an article card shows at that size.
 */
open class ArticlePreviewLayoutManager(context: Context?, maxWidth: Int, maxHeight: Int) {

    @JvmField
    var maxWidth = 0

    @JvmField
    var maxHeight = 0

    init {
        init(context, maxWidth, maxHeight)
    }

    /**
     * Called again when the flow view changes size. A size of 0, as a list not yet laid out passes,
     * is the context's usable screen.
     */
    open fun init(context: Context?, maxWidth: Int, maxHeight: Int) {
        val screen = if (context != null && (maxWidth <= 0 || maxHeight <= 0)) GlobalConfiguration.getAppUsableScreenSize(context) else null
        this.maxWidth = if (maxWidth > 0 || screen == null) maxWidth else screen.x
        this.maxHeight = if (maxHeight > 0 || screen == null) maxHeight else screen.y
    }

    /**
     * The largest flow image whose long side is at most MAX_ASPECT_RATIO times its short side;
     * when every image is a thin strip, the largest of them. Null for no article or no images.
     */
    open fun findBestImage(article: Article?): Image? {
        val images = article?.imagesForFlow?.filter { it.rect != null } ?: return null
        val wellShaped = images.filter { it.maxImageAspectRatio in 0.1f..MAX_ASPECT_RATIO }
        return (wellShaped.ifEmpty { images }).maxByOrNull { it.rect.size }
    }

    companion object {
        const val MAX_ASPECT_RATIO = 3f

        /**
         * Width to render an image at: never wider than maxWidth, and for an image taller than
         * wide, reduced so that its height fits maxWidth too. For example a 400x800 rect with
         * maxWidth 1000 gives 500.
         */
        @JvmStatic
        fun getReducedWidth(image: Image, maxWidth: Int): Int {
            val rect = image.rect ?: return maxWidth
            if (rect.width <= 0 || rect.height <= rect.width) {
                return maxWidth
            }
            return maxWidth * rect.width / rect.height
        }
    }
}

/*
 * Provides the article layout for narrow viewports. register queues a new instance only when the
 * viewport's x size falls between the sizes GlobalConfiguration returns for 0 and 800, with both
 * ends included. Construction passes ten twoColumn block objects to the inherited blocks() and
 * UpToTwoArticles to universalBlocks(), so the instance is fully set up once it is queued.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.graphics.Point

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.FourArticlesOneLargeTwoSmallImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.FourArticlesThreeSmallImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.SingleArticle
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.SingleArticleRightImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.ThreeArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.ThreeArticlesOneLargeImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.ThreeArticlesTwoSmallImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.TwoArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.TwoArticlesOneImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.TwoArticlesWithImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.twoColumn.UpToTwoArticles

class TwoColumnArticleLayout(val context: Context) : ArticleLayout() {

    init {
        // Each block is freshly built per instance, and none of them receives the context, which
        // is only stored as a property here.
        blocks(
            FourArticlesThreeSmallImages(),
            FourArticlesOneLargeTwoSmallImages(),
            SingleArticle(),
            SingleArticleRightImage(),
            ThreeArticlesNoImages(),
            ThreeArticlesOneLargeImage(),
            ThreeArticlesTwoSmallImages(),
            TwoArticlesNoImages(),
            TwoArticlesOneImage(),
            TwoArticlesWithImages()
        )
        // UpToTwoArticles goes through universalBlocks() instead of joining the ten blocks above.
        universalBlocks(UpToTwoArticles())
    }

    companion object {
        fun register(queue: MutableList<ArticleLayout>, context: Context, viewPort: Point) {
            val minColumnWidth = GlobalConfiguration.getDimensionSize(0)
            val maxColumnWidth = GlobalConfiguration.getDimensionSize(800)
            // Kotlin's .. range includes both ends, so an x equal to the upper size passes both
            // here and in ThreeColumnArticleLayout's check. A viewport below the lower size gets
            // no two-column layout from this call.
            if (viewPort.x in minColumnWidth..maxColumnWidth) {
                queue.add(TwoColumnArticleLayout(context))
            }
        }
    }
}

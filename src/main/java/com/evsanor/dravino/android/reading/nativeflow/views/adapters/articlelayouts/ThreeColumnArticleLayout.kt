/*
 * Provides the article layout for medium-width viewports. register queues a new instance when the
 * viewport's x size is at least the size GlobalConfiguration returns for 800. The constructor does
 * all the configuration: thirteen block objects go to the inherited blocks() and UpToThreeArticles
 * goes to universalBlocks(), so the instance needs no further calls once queued. These blocks come
 * from the threeColumn package, and some of them share simple names with twoColumn classes, such
 * as ThreeArticlesNoImages and TwoArticlesNoImages.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.graphics.Point

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.FiveArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.FourArticlesTwoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.OneArticleOneImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.SixArticlesWithImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.ThreeArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.ThreeArticlesNoImagesOneNoText
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.ThreeArticlesOneImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.ThreeArticlesTwoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.ThreeArticlesWithImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.TwoArticlesCenterImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.TwoArticlesLeftImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.TwoArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.TwoArticlesRightImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.threeColumn.UpToThreeArticles

class ThreeColumnArticleLayout(val context: Context) : ArticleLayout() {

    init {
        // None of these blocks takes the context. Each one is newly built per layout instance and
        // passed in this order.
        blocks(
            OneArticleOneImage(),
            TwoArticlesCenterImage(),
            TwoArticlesLeftImage(),
            TwoArticlesNoImages(),
            TwoArticlesRightImage(),
            ThreeArticlesWithImages(),
            ThreeArticlesNoImages(),
            ThreeArticlesNoImagesOneNoText(),
            ThreeArticlesOneImage(),
            ThreeArticlesTwoImages(),
            FourArticlesTwoImages(),
            FiveArticlesNoImages(),
            SixArticlesWithImages()
        )
        // Going through universalBlocks() keeps this one separate from the list above.
        universalBlocks(UpToThreeArticles())
    }

    companion object {
        fun register(queue: MutableList<ArticleLayout>, context: Context, viewPort: Point) {
            val threeColumnWidth = GlobalConfiguration.getDimensionSize(800)
            // A viewport exactly at this threshold also falls inside TwoColumnArticleLayout's
            // inclusive range, whose upper end comes from the same call with 800. In that case
            // both layouts are queued if both register calls run.
            if (viewPort.x >= threeColumnWidth) {
                queue.add(ThreeColumnArticleLayout(context))
            }
        }
    }
}

/*
 * Supplies the article layout offered for the widest viewports. The companion's register adds a
 * new instance to a caller-owned queue, but only when the viewport's x size reaches the size
 * GlobalConfiguration returns for 1080. All setup happens during construction: fourteen block
 * objects go to the inherited blocks() and one UpToFourArticles goes to universalBlocks(), so an
 * instance is ready as soon as it is queued. Nothing here reads the queue or picks among its
 * entries.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.graphics.Point

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.EightArticlesWithImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.FiveArticlesThreeWithImagesTwoSide
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.FourArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.FourArticlesTwoWithImagesTwoNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.FourArticlesTwoWithImagesTwoNoImagesLongTitles
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.FourArticlesWithImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.SixArticlesNoImages
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesCenterImageTwoSide
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesCenterImageTwoSideOneRow
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesNoImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesNoImage2SideWithImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesNoImageOneSideWithImage
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesOneImage2Column2Side
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesOneImage2Side
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.UpToFourArticles

/**
 * The context is kept as a property and is also passed to the seven blocks whose constructors take
 * it.
 */
class FourColumnWideArticleLayout(val context: Context) : ArticleLayout() {

    init {
        // Each block is created fresh per layout instance, so two registered layouts share no
        // block objects, and blocks() receives them in this list order.
        blocks(
            ThreeArticlesOneImage2Side(context),
            FourArticlesWithImages(),
            FourArticlesNoImages(),
            EightArticlesWithImages(),
            FiveArticlesThreeWithImagesTwoSide(),
            FourArticlesTwoWithImagesTwoNoImages(),
            FourArticlesTwoWithImagesTwoNoImagesLongTitles(),
            SixArticlesNoImages(),
            ThreeArticlesCenterImageTwoSide(context),
            ThreeArticlesCenterImageTwoSideOneRow(context),
            ThreeArticlesNoImage(context),
            ThreeArticlesNoImage2SideWithImage(context),
            ThreeArticlesNoImageOneSideWithImage(context),
            ThreeArticlesOneImage2Column2Side(context))

        // UpToFourArticles goes through universalBlocks() rather than blocks(), which keeps it
        // apart from the fourteen above.
        universalBlocks(
            UpToFourArticles()
        )
    }

    companion object {
        fun register(queue: MutableList<ArticleLayout>, context: Context, viewPort: Point) {
            val fourColumnWidth = GlobalConfiguration.getDimensionSize(1080)
            // The test is inclusive and has no upper bound. A viewport that also meets
            // ThreeColumnArticleLayout's threshold gets both layouts queued when both register
            // calls run, because neither check excludes the other.
            if (viewPort.x >= fourColumnWidth) {
                queue.add(FourColumnWideArticleLayout(context))
            }
        }
    }
}

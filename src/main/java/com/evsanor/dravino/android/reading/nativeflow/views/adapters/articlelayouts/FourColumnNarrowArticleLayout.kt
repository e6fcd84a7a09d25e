/*
 * Defines a narrow four-column article layout with fifteen supported block types and one universal
 * fallback block. Its register function adds an instance to the given list only when the viewport
 * is wide enough. The layout factory calls register only for viewports whose x is not greater than
 * y, filling the portrait list.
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
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesNoImages2Column
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesOneImage2Column2Side
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.ThreeArticlesOneImage2Side
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.fourColumn.UpToFourArticles

/**
 * A new instance is built on each successful register call, so each registration gets its own
 * block queues and rotation state.
 */
class FourColumnNarrowArticleLayout(val context: Context) : ArticleLayout() {
    companion object {
        fun register(queue: MutableList<ArticleLayout>, context:Context, viewPort: Point) {
            // The threshold is whatever GlobalConfiguration.getDimensionSize returns for 1080. At
            // or above it the layout is added; below it nothing is added.
            if (viewPort.x >= GlobalConfiguration.getDimensionSize(1080)) {
             queue.add(FourColumnNarrowArticleLayout(context))
            }
        }
    }

    /**
     * List order sets the first preference. ArticleLayout tries blocks in this order and moves
     * each used block to the end, so later matches rotate through the rest. Only blocks in this
     * list can be found by type when saved layouts are replayed.
     */
    init {
        blocks(ThreeArticlesOneImage2Side(context),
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
                ThreeArticlesNoImages2Column(),
                ThreeArticlesOneImage2Column2Side(context))

        // Tried only when no supported block fits and the caller allows universal layouts;
        // findBlockByType never returns it.
        universalBlocks(UpToFourArticles())
    }
}

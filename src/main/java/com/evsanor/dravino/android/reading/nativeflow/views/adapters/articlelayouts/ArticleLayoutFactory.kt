/*
 * Turns a flat list of flow blocks into view blocks, grouping each run of article cards into
 * composite blocks taken from column layouts registered per orientation. The public buildLayout
 * walks the list, either replaying saved block types through restoreLayout or passing the run to
 * the private buildLayout. The private buildLayout runs once per orientation: both results are
 * cached on a trailing HomefeedSectionContinue, but only the current orientation's result is
 * returned. The layout lists and per-orientation indices are shared state, so successive runs
 * cycle through the registered layouts.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.graphics.Point
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionContinue
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block
import com.evsanor.dravino.android.reading.nativeflow.vm.CompositeArticlesViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import java.util.ArrayList
import java.util.LinkedList

class ArticleLayoutFactory(val context: Context, viewPort: Point, val orientation:Int) {

    // 1: portrait layouts, 2: landscape layouts
    private val layouts = mapOf(1 to ArrayList<ArticleLayout>(), 2 to ArrayList<ArticleLayout>())
    /**
     * Next layout index per orientation key. It wraps to 0 at the list size, so with three
     * landscape layouts successive runs use 0, 1, 2, 0.
     */
    private val iterators = mutableMapOf(1 to 0, 2 to 0)

    /**
     * Blocks other than types 2 and 9 pass through one to one, and type 9 blocks outside a card
     * run are dropped. A non-empty defaultLayout is a list of block types to replay before normal
     * layouting.
     */
    fun buildLayout(data: List<FlowBlock>, unusedData: MutableList<FlowBlock>, defaultLayout: List<Int>?, allowUniversalLayouts: Boolean): List<ViewFlowBlock> {
        val result = arrayListOf<ViewFlowBlock>()
        var i = 0

        while (i < data.size) {
            val currentBlock = data[i]

            // type 2 marks article cards, type 9 blocks are skipped
            when (currentBlock.type) {
                2 -> {
                    // Exclusive end of the run of type 2 and 9 blocks: for types [1, 2, 9, 2, 5]
                    // and i = 1 it is 4. A HomefeedSectionContinue directly after the run receives
                    // the cached layouts.
                    val articleEndIndex = findEndOfArticleBlock(data, i)
                    val hsc = if (data.size > articleEndIndex && data[articleEndIndex] is HomefeedSectionContinue) {
                        data[articleEndIndex] as HomefeedSectionContinue
                    } else {
                        null
                    }

                    // i advances by the count restoreLayout returns, which covers the whole run
                    // when the replay stops early.
                    if (defaultLayout != null && !defaultLayout.isEmpty()) {
                        i += restoreLayout(result, data.subList(i, articleEndIndex), defaultLayout)
                    }

                    // Runs only if the replay left part of the run, or if there was no replay;
                    // type 9 blocks are filtered out before layouting.
                    if (i < articleEndIndex) {
                        val dataSubList = data.subList(i, articleEndIndex)
                        var articles = ArrayList<FlowBlock>()
                        for (block in dataSubList) {
                            if (block.type == 2) articles.add(block)
                        }

                        // Both orientations are built from the same cards. Only the one matching
                        // orientation reaches result and unusedData, but each call advances its
                        // own orientation's layout index.
                        buildLayout(result, 1, articles, unusedData, hsc, allowUniversalLayouts)
                        buildLayout(result, 2, articles, unusedData, hsc, allowUniversalLayouts)
                        i = articleEndIndex
                    }
                }

                9 -> {
                    // ignore
                    i++
                }

                else -> {
                    result.add(ViewFlowBlock(currentBlock))
                    i++
                }
            }
        }
        return result
    }

    /**
     * Applies saved block types in order and returns how many blocks were taken. With 10 cards and
     * saved blocks needing 3 and 4, it returns 7. If any type is missing or fails validation, the
     * blocks built so far are kept and the full input size is returned, so the caller's index
     * moves past all data.
     */
    private fun restoreLayout(result: MutableList<ViewFlowBlock>, data: List<FlowBlock>, defaultLayout: List<Int>): Int {
        val layoutData = LinkedList<FlowBlock>(data)
        val oldDataLimit = layoutData.size
        val localResult = ArrayList<ViewFlowBlock>()
        var processedArticlesCount = 0

        for (blockType in defaultLayout) {
            val articlesArr = ArrayList<ArticleCardView>()
            val block = layouts[orientation]?.findLayoutByType(blockType)

            if (block != null && block.validate(layoutData)) {
                while (articlesArr.size < block.elementsNeeded && !layoutData.isEmpty()) {
                    // Every popped block is counted, including type 9 blocks that are not
                    // ArticleCardView, so the returned count matches positions in the caller's
                    // sublist.
                    processedArticlesCount ++
                    (layoutData.pop() as? ArticleCardView)?.let {
                        articlesArr.add(it)
                    }
                }

                localResult.add(CompositeArticlesViewBlock(CompositeArticlesBlock(blockType, articlesArr)))
            } else {
                result.addAll(localResult)
                // The rest of the run is laid out for the current orientation only, without
                // universal blocks, and any leftovers go into a throwaway list.
                buildLayout(result, orientation, layoutData.filter { it.type == 2 }, ArrayList(), null, false)
                return oldDataLimit
            }
        }
        result.addAll(localResult)
        return processedArticlesCount
    }

    private fun List<ArticleLayout>.findLayoutByType(type: Int): Block? {
        forEach {
            it.findBlockByType(type)?.let {
                return it
            }
        }
        return null
    }


    private fun findEndOfArticleBlock(data: List<FlowBlock>, blockStartIndex: Int): Int {
        var blockEndIndex = blockStartIndex
        while (blockEndIndex < data.size && (data[blockEndIndex].type == 2 || data[blockEndIndex].type == 9)) {
            blockEndIndex++
        }
        return blockEndIndex
    }

    private fun buildLayout(result: MutableList<ViewFlowBlock>, currentOrientation: Int, data: List<FlowBlock>, unusedData: MutableList<FlowBlock>, continueSection: HomefeedSectionContinue?, allowUniversalLayouts: Boolean) {
        // Does nothing when the orientation has no registered layouts. layoutIndex stays below the
        // list size because it resets to 0 on reaching it.
        iterators[currentOrientation]?.let { layoutIndex ->
            layouts[currentOrientation]?.takeIf { it.isNotEmpty() }?.let { layoutBunch ->
                val unused = ArrayList<FlowBlock>()
                val layoutResult = layoutBunch[layoutIndex].buildLayout(data, unused, allowUniversalLayouts)
                if (currentOrientation == orientation) {
                    result.addAll(layoutResult)
                    unusedData.addAll(unused)
                }

                continueSection?.let {
                    // The cache receives the result for each orientation, including the one not
                    // added to result.
                    it.homeFeedSection?.cacheLayout(currentOrientation, layoutResult)
                }

                iterators[currentOrientation] = layoutIndex + 1

                if (iterators[currentOrientation] == layoutBunch.size)
                    iterators[currentOrientation] = 0
            }
        }
    }

    /**
     * Fills the list for the viewport's own orientation first (x > y means landscape, key 2). It
     * then swaps the Point's coordinates in place, which also changes the caller's Point, and
     * registers layouts for the other orientation. Each register call decides from the viewport
     * whether its layout is added.
     */
    init {
        layouts[1]?.let {
            layouts[2]?.let {
                if (viewPort.x > viewPort.y) {
                    FourColumnWideArticleLayout.register(layouts[2]!!, context, viewPort)
                    ThreeColumnArticleLayout.register(layouts[2]!!, context, viewPort)
                    TwoColumnArticleLayout.register(layouts[2]!!, context, viewPort)
                } else {
                    FourColumnNarrowArticleLayout.register(layouts[1]!!, context, viewPort)
                    ThreeColumnArticleLayout.register(layouts[1]!!, context, viewPort)
                    TwoColumnArticleLayout.register(layouts[1]!!, context, viewPort)
                }

                //if there are any layouts for current orientation it means that function worked correctly.
                //if not then we get app down here
                if (layouts[2]!!.isEmpty() && layouts[1]!!.isEmpty())
                    // Only the first pass has run at this point, so this fails exactly when no
                    // layout accepted the viewport's own orientation.
                    throw RuntimeException("No valid layout for current screen")

                viewPort.set(viewPort.y, viewPort.x)

                // also register layouts for the swapped viewport
                if (viewPort.x > viewPort.y) {
                    FourColumnWideArticleLayout.register(layouts[2]!!, context, viewPort)
                    ThreeColumnArticleLayout.register(layouts[2]!!, context, viewPort)
                    TwoColumnArticleLayout.register(layouts[2]!!, context, viewPort)
                } else {
                    FourColumnNarrowArticleLayout.register(layouts[1]!!, context, viewPort)
                    ThreeColumnArticleLayout.register(layouts[1]!!, context, viewPort)
                    TwoColumnArticleLayout.register(layouts[1]!!, context, viewPort)
                }
            }
        }
    }

}

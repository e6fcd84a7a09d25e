/*
 * Holds an ordered queue of article blocks and greedily turns a list of flow blocks into composite
 * view blocks. buildLayout keeps asking iterateBlocks for the first block whose validate accepts
 * the remaining data. It tries supported blocks until none fits, then tries universal blocks if
 * the caller allows them. A matched block rotates to the end of its queue, so block order carries
 * over between calls on the same instance.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import timber.log.Timber
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.pickArticles
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks.Block
import com.evsanor.dravino.android.reading.nativeflow.vm.CompositeArticlesViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import java.util.LinkedList

open class ArticleLayout {

    private val supportedBlocks = LinkedList<Block>()
    private val universalBlocks = LinkedList<Block>()

    fun blocks(vararg blocks: Block) {
        for (block in blocks) {
            supportedBlocks.add(block)
        }
    }

    fun universalBlocks(vararg blocks: Block) {
        for (block in blocks) {
            universalBlocks.add(block)
        }
    }

    fun buildLayout(data: List<FlowBlock>, unusedData: MutableList<FlowBlock>, allowUniversalLayouts: Boolean): List<ViewFlowBlock> {

        val result = arrayListOf<ViewFlowBlock>()
        // Works on a LinkedList copy, so the caller's list is never handed to pickArticles. Each
        // of the loops below stops when the copy is empty or no block validates. Anything still
        // left is added to unusedData and logged as an error.
        val articles = LinkedList(data)

        while (!articles.isEmpty() && iterateBlocks(supportedBlocks, articles, result));
        while (allowUniversalLayouts && !articles.isEmpty() && iterateBlocks(universalBlocks, articles, result));

        if (!articles.isEmpty()) {
            unusedData.addAll(articles)
            Timber.tag("ArticleLayout").e("Some articles left and were not added to result, count: ${articles.size}");
        }

        return result;
    }

    // Uses the first block that fits and moves it to the end of the queue
    private fun iterateBlocks(blocks: LinkedList<Block>, data: LinkedList<FlowBlock>, result: ArrayList<ViewFlowBlock>): Boolean {
        for (block in blocks) {
            if (block.validate(data)) {
                result.add(CompositeArticlesViewBlock(
                        CompositeArticlesBlock(block.type,
                                data.pickArticles(block.elementsNeeded))))
                // Moving the chosen block to the end makes the next match prefer the other blocks.
                // The method returns right after the change, so the for loop never continues over
                // the modified list.
                blocks.remove(block)
                blocks.add(block)
                return true
            }
        }
        return false
    }

    /**
     * Searches only the supported blocks, so universal blocks are never returned; returns null
     * when no block has the type.
     */
    fun findBlockByType(type:Int) : Block? {
        return  supportedBlocks.firstOrNull { it.type == type }
    }

}

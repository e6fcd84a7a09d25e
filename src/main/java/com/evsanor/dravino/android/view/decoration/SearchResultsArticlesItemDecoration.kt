/*
 * Sets offsets for search result items. Placeholder views get zero side offsets and nothing else.
 * Cells tagged with a side get inner padding. The last item can get an extra bottom offset. When
 * there is more than one column, articles get side and bottom offsets based on their column.
 * Columns are counted from the first adapter item whose view type marks an article, found by
 * scanning the adapter on every call.
 */
package com.evsanor.dravino.android.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

/**
 * Used for setting space between search results articles.
 */
class SearchResultsArticlesItemDecoration(
    private var columnCount: Int
) : RecyclerView.ItemDecoration() {

    /**
     * When true, the last adapter item gets a bottom offset of three times OFFSET.
     */
    private var needAddBottomOffset = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Placeholders return early, so they receive no bottom or column offsets.
        if (view.getTag(R.string.home_feed_show_placeholder) != null) {
            outRect.left = 0
            outRect.right = 0
            return
        }

        // This sets the view's own padding, not outRect: the outer side gets OFFSET and the inner
        // side half of it, so if OFFSET were 32, a left cell would get 32 left and 16 right.
        if (view.getTag(R.string.home_feed_single_cell_is_left) != null) {
            val isLeft = view.getTag(R.string.home_feed_single_cell_is_left) as Boolean
            val left = if (isLeft) OFFSET else OFFSET / 2
            val right = if (isLeft) OFFSET / 2 else OFFSET

            view.setPadding(left, OFFSET, right, OFFSET)
        }

        val itemPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (needAddBottomOffset && adapter != null && itemPosition == adapter.itemCount - 1) {
            outRect.bottom = OFFSET * 3
        }

        // Requires an adapter to be set, and scans every adapter item each time an offset is
        // requested.
        val firstArticle = findFirstArticle(adapter!!)

        if (columnCount > 1) {
            applyMultiColumnPadding(outRect, view, itemPosition, firstArticle)
        }
    }

    /**
     * Set different paddings for articles to make it multi column, using [columnCount] field.
     * Paddings depend on column position: the first column gets the edge padding on the left,
     * the last column on the right.
     */
    private fun applyMultiColumnPadding(outRect: Rect, view: View, itemPosition: Int, firstArticlePosition: Int) {
        val edgePadding = view.context.resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val articlesPadding = view.context.resources.getDimensionPixelOffset(R.dimen.search_result_articles_padding)
        // With columnCount 3 and the first article at 2, item 7 gives 5, and 5 % 3 = 2, so it is
        // in the last column; item 2 gives 0 and is in the first column.
        val currentPosition = itemPosition - firstArticlePosition
        val isFirstColumn = currentPosition % columnCount == 0
        val isLastColumn = currentPosition % columnCount == (columnCount - 1)

        // Same as itemPosition >= firstArticlePosition, so items before the first article get no
        // column offsets.
        if (itemPosition > firstArticlePosition - 1) {
            when {
                isFirstColumn -> {
                    outRect.left = edgePadding
                    outRect.right = articlesPadding / 2
                }
                isLastColumn -> {
                    outRect.left = articlesPadding / 2
                    outRect.right = edgePadding
                }
                else -> {
                    outRect.right = articlesPadding / 2
                    outRect.left = articlesPadding / 2
                }
            }
            outRect.bottom = articlesPadding
        }
    }

    /**
     * Find first article in recycler view to calculate all cells positions
     */
    private fun findFirstArticle(adapter: RecyclerView.Adapter<*>): Int {
        // Returns the first index whose view type is 2 or 101 through 106; if none matches, it
        // returns itemCount, so no position qualifies for column offsets.
        for (index in 0 until adapter.itemCount) {
            when (adapter.getItemViewType(index)) {
                2 -> return index
                101, 102, 103, 104, 105, 106 -> return index
            }
        }
        return adapter.itemCount
    }

    companion object {
        /**
         * Computed once and shared by all instances; used both for padding and for the bottom
         * offset.
         */
        private val OFFSET = GlobalConfiguration.getDimensionSize(16)
    }
}

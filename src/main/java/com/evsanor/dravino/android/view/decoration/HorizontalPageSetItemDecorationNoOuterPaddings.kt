/*
 * Spaces pages in a horizontal list the same way as HorizontalPageSetItemDecoration, except at the
 * outer edges. A page whose odd number directly follows the previous page's number touches that
 * page, and every other page gets a leading gap of space. The first item's leading edge, the last
 * item's trailing edge and every item's top and bottom are set to zero.
 */
package com.evsanor.dravino.android.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPage

/**
 * This item decoration is to configure [RecyclerView] to work as a horizontal [ViewPager]
 */
class HorizontalPageSetItemDecorationNoOuterPaddings(private val isRightToLeft: Boolean, private val space: Int, pages: List<BookmarkedPage>?) : RecyclerView.ItemDecoration() {
    /**
     * 0 when pages is null or empty; then no position equals size - 1.
     */
    private var size: Int = 0
    private var nonGapItems = mutableSetOf<Int>()

    init {
        if (pages?.isNotEmpty() == true) {
            size = pages.size
            // Starting at -1 means index 0 is never recorded, since only page number 0 could match
            // and it is even. For pages 2, 3, 6, 7 the set is {1, 3}.
            var previousNumber = -1
            nonGapItems = pages.mapIndexedNotNull { index, page ->
                (index to page.pageNumber).takeIf {
                    previousNumber == it.second - 1 && it.second % 2 == 1 //only on adjacent pages and not on first multiple of 2 number
                }
                    .also {
                        previousNumber = page.pageNumber
                    }
                    ?.first
            }
                .toMutableSet()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)

        // The local space shadows the field; an unmatched or unknown position gets the full gap.
        val space: Int = if (position > 0 && position in nonGapItems) 0 else space

        when {
            isRightToLeft -> outRect.right = space
            else -> outRect.left = space
        }

        // The first item's leading gap is cleared; for a single page only this branch runs,
        // because 0 also equals size - 1.
        when (position) {
            0 -> when {
                isRightToLeft -> outRect.right = 0
                else -> outRect.left = 0
            }
            size - 1 -> when {
                isRightToLeft -> outRect.left = 0
                else -> outRect.right = 0
            }
        }

        // No vertical offsets, unlike the sibling decoration, which adds half of space.
        outRect.top = 0
        outRect.bottom = 0
    }
}

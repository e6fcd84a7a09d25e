/*
 * Spaces pages in a horizontal list so that adjacent page pairs touch like spreads. The
 * constructor scans the pages once and records the indexes of pages whose number is odd and
 * exactly one more than the previous page's number. getItemOffsets gives those items no leading
 * gap and every other item a full space gap, then overrides the first and last items' outer edges
 * and adds half of space above and below. isRightToLeft moves each gap to the opposite side.
 */
package com.evsanor.dravino.android.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPage

/**
 * This item decoration is to configure [RecyclerView] to work as a horizontal [ViewPager]
 */
class HorizontalPageSetItemDecoration(private val isRightToLeft: Boolean, private val space: Int, pages: List<BookmarkedPage>?) : RecyclerView.ItemDecoration() {
    /**
     * Number of pages, or 0 when pages is null or empty; then size - 1 is -1 and no position is
     * treated as last.
     */
    private var size: Int = 0
    private var nonGapItems = mutableSetOf<Int>()

    init {
        if (pages?.isNotEmpty() == true) {
            size = pages.size
            // Index 0 could match only with page number 0, which is even, so index 0 is never
            // recorded. For pages 1, 2, 3, 4, 5 the set is {2, 4}, so 3 joins 2 and 5 joins 4.
            var previousNumber = -1
            nonGapItems = pages.mapIndexedNotNull { index, page ->
                (index to page.pageNumber).takeIf {
                    previousNumber == it.second - 1 && it.second % 2 == 1 //only on adjacent pages and not on first multiple of 2 number
                }
                    .also {
                        // Updated for every page, matched or not, so each page is compared only
                        // with the page directly before it.
                        previousNumber = page.pageNumber
                    }
                    ?.first
            }
                .toMutableSet()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)

        // This local shadows the field; the lines below use this.space to reach the constructor
        // value.
        val space: Int = if (position > 0 && position in nonGapItems) 0 else space

        when {
            isRightToLeft -> outRect.right = space
            else -> outRect.left = space
        }

        // With a single page, position 0 takes the first branch only, so that page gets no
        // trailing gap.
        when (position) {
            0 -> when {
                isRightToLeft -> outRect.right = this.space / 2
                else -> outRect.left = this.space / 2
            }
            size - 1 -> when {
                isRightToLeft -> outRect.left = this.space
                else -> outRect.right = this.space
            }
        }

        outRect.top = this.space / 2
        outRect.bottom = this.space / 2
    }
}

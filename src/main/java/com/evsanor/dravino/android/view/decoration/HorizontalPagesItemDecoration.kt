/*
 * Adds a fixed gap on one side of each item at an even layout position and no gap elsewhere. Gaps
 * therefore fall between positions 0 and 1, 2 and 3, and so on, while positions 1 and 2 touch;
 * isRightToLeft puts the gap on the left instead of the right.
 */
package com.evsanor.dravino.android.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

/**
 * This item decoration is to configure [RecyclerView] to work as a horizontal [ViewPager]
 */
class HorizontalPagesItemDecoration(private val isRightToLeft: Boolean) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Resolved once, when the companion is first used, and shared by all instances.
         */
        private val SPACE = GlobalConfiguration.getDimensionSize(8)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            when {
                isRightToLeft -> outRect.left = SPACE
                else -> outRect.right = SPACE
            }
        }
    }
}

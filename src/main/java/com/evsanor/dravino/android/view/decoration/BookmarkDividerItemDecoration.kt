/*
 * Draws a divider drawable on top of the item views, under each visible child except the last,
 * inset on both sides by the parent's padding plus a margin dimension.
 */
package com.evsanor.dravino.android.view.decoration

import android.content.Context
import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.R

class BookmarkDividerItemDecoration(context: Context, dividerRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * Loaded once at construction; when it is null, the loop below draws nothing.
     */
    private val divider = context.getDrawable(dividerRes)

    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        val margin = parent.context.resources.getDimensionPixelOffset(R.dimen.feed_horizontal_margin)

        val left = parent.paddingLeft + margin
        val right = parent.width - parent.paddingRight - margin

        val childCount = parent.childCount
        // The range stops one short of the last visible child, so no divider goes under it; with
        // zero or one child the loop does not run.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child
                .layoutParams as RecyclerView.LayoutParams
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin

            divider?.let {
                it.setBounds(left, top, right, top + it.intrinsicHeight)
                it.draw(c)
            }
        }
    }
}

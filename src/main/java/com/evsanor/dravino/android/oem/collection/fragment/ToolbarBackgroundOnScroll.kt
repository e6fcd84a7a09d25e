/*
 * Scroll listener that slides a toolbar up as a RecyclerView scrolls down and back as it scrolls
 * up. It also tints the toolbar between two theme colors according to how much the top cell
 * overlaps it.
 */
package com.evsanor.dravino.android.oem.collection.fragment

import android.content.Context

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.extenstions.getColorCompat
import com.evsanor.dravino.android.extenstions.getTopCellToolbarOverlap
import com.evsanor.dravino.android.oem.R

import android.animation.ArgbEvaluator

import kotlin.math.abs
import kotlin.math.min

class ToolbarBackgroundOnScroll(private val toolbar: Toolbar) : RecyclerView.OnScrollListener() {

    private fun updateTopBar(context: Context, overlappingPart: Float) {
        val startColor = context.getColorCompat(R.color.colorSecondary)
        val endColor = context.getColorCompat(R.color.colorSecondaryVariant)
        // ArgbEvaluator blends linearly, so a fraction of 0 gives colorSecondary and 1 gives
        // colorSecondaryVariant.
        val evaluatedColor = (ArgbEvaluator().evaluate(overlappingPart, startColor, endColor) as Int)

        toolbar.setBackgroundColor(evaluatedColor.toInt())
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val toolbarHeight = toolbar.height.toFloat()

        if (dy > 0) {
            // A downward scroll moves the toolbar up by the full distance with no bound here. The
            // upward branch clamps it later.
            toolbar.translationY -= dy
        } else {
            // An upward scroll first snaps a toolbar pushed past its own height back to one height
            // above. For example, height 100 and translation -250 become -100, then dy -30 gives
            // -70.
            if (abs(toolbar.translationY) > toolbarHeight) {
                toolbar.translationY = -toolbarHeight
            }
            if (toolbar.translationY < 0) {
                // min stops the toolbar at its resting position of 0.
                toolbar.translationY = min(toolbar.translationY - dy, 0f)
            }
        }

        // While the list is animating, the overlap counts as 0, so the start color is used.
        val overlappingPart = if (recyclerView.isAnimating) {
            0f
        } else {
            recyclerView.getTopCellToolbarOverlap(toolbar.height)
        }

        updateTopBar(recyclerView.context, overlappingPart)
    }
}

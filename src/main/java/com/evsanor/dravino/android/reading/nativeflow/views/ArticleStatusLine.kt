/*
 * A horizontal row that drops optional children when they don't fit. onMeasure first measures
 * every child at wrap_content and sums their widths including margins. It then walks from the last
 * child back, hiding children tagged "unnecessary" until the sum fits the available width. A child
 * it hid itself is shown again once it is reached while the running sum fits. LinearLayout then
 * measures the row with the updated visibilities.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class ArticleStatusLine(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val View.effectiveWidth
        get() = this.measuredWidth + this.marginStart + this.marginEnd


    private val View.isUnnecessary
        get() = tag == "unnecessary"

    private val children: List<View>
        get() = (0 until childCount).map { getChildAt(it) }

    private val View.marginStart: Int
        get() = (layoutParams as? MarginLayoutParams)?.getMarginStart() ?: 0

    private val View.marginEnd: Int
        get() = (layoutParams as? MarginLayoutParams)?.getMarginEnd() ?: 0


    private val maxChildWidth: Int
        get() {
            // The sum includes children that are already GONE, since all of them were just
            // measured.
            return children.sumBy { it.effectiveWidth }
        }


    private fun measureChildrenForMaxWidth(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        children.forEach { child ->
            val childWidthMS = getChildMeasureSpec(widthMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
            val childHeightMS = getChildMeasureSpec(heightMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
            child.measure(childWidthMS, childHeightMS)
        }
    }


    /** Optional children this line hid for lack of width; only these are shown again. */
    private val hiddenForWidth = HashSet<View>()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = View.MeasureSpec.getSize(widthMeasureSpec)

        measureChildrenForMaxWidth(widthMeasureSpec, heightMeasureSpec)

        var currentExpectedWidth = maxChildWidth

        // The walk runs right to left, so trailing optional children go first. For example, with
        // 300 available and a total of 360, an 80-wide last optional child is hidden, leaving 280,
        // and earlier children stay.
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i)
            if (view.isUnnecessary && currentExpectedWidth > availableWidth) {
                if (view.visibility != View.GONE) hiddenForWidth.add(view)
                view.visibility = View.GONE
                currentExpectedWidth -= view.effectiveWidth
            } else if (view.isUnnecessary && hiddenForWidth.remove(view)) {
                view.visibility = View.VISIBLE
            }
        }

        // This call must come after the visibility changes so LinearLayout skips the GONE
        // children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}

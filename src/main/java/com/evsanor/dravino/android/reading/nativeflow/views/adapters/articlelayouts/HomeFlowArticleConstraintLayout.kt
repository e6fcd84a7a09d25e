/*
 * Stretches every non-Guideline child to one shared height. onMeasure first measures the children
 * at wrap-content. findMaxChainHeight then adds up measured heights along bottomToTop links to
 * find the tallest vertical run. A second pass fixes this view to that height, with the children
 * set to match-constraint.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import kotlin.math.max

class HomeFlowArticleConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private fun findChild(id: Int): View? {
        return (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.id == id }
    }

    /**
     * Example: A's bottom is attached to B's top and B's bottom to C's top, with heights 100, 50
     * and 30. Starting from A gives 180, from B 80 and from C 30, so 180 is returned.
     */
    private fun findMaxChainHeight(): Int {
        var maxHeight = 0

        (0 until childCount).map { getChildAt(it) }
            .filter { it !is Guideline }
            .forEach { child ->
                var localHeight = child.measuredHeight
                var params = child.layoutParams as LayoutParams

                while (params.bottomToTop != View.NO_ID) {
                    // A target id that is not a direct child, such as the parent, ends the walk
                    // early.
                    val topChild = findChild(params.bottomToTop) ?: break
                    localHeight += topChild.measuredHeight
                    params = topChild.layoutParams as LayoutParams
                }

                maxHeight = max(maxHeight, localHeight)
            }

        return maxHeight
    }

    private fun setArticlesToFillParent() {
        (0 until childCount).map { getChildAt(it) }
            .filter { it !is Guideline }
            .forEach { it.layoutParams.height = 0 }
    }

    private fun setArticlesToWrapContent() {
        (0 until childCount).map { getChildAt(it) }
            .filter { it !is Guideline }
            .forEach { it.layoutParams.height = LayoutParams.WRAP_CONTENT }
    }

    // Measures children at their natural heights first, then stretches them to the tallest chain.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This reset is needed because the previous pass left the heights at 0, which would
        // otherwise distort this first measurement.
        setArticlesToWrapContent()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val maxHeight = findMaxChainHeight()

        // ConstraintLayout treats height 0 as match-constraint, so each child takes its size from
        // its constraints inside the exact height.
        setArticlesToFillParent()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        )
    }
}

/*
 * Reserves a gap under list items and paints a horizontal line of the given color into it. The dp
 * height is converted to pixels once in init and used by both callbacks.
 */
package com.evsanor.dravino.android.publications.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView ItemDecoration drawing a horizontal line below each item.
 */
class VerticalDividerItemDecoration(
    val context: Context,
    @ColorInt val color: Int,
    heightDp: Float,
    private val horizontalPadding: Float = 0.0f
) : RecyclerView.ItemDecoration() {

    /**
     * strokeWidth is both the pixel height of the reserved gap and the thickness of the drawn
     * line.
     */
    private var paint: Paint = Paint()

    init {
        paint.color = color
        // Converts dp to pixels using the screen density, e.g. 1dp at density 2.0 gives 2.0px.
        paint.strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.resources.displayMetrics)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only views whose adapter position is below itemCount get the bottom gap. The float width
        // is truncated, so 2.75px reserves 2px.
        if ((view.layoutParams as RecyclerView.LayoutParams).bindingAdapterPosition < state.itemCount) {
            outRect.set(0, 0, 0, paint.strokeWidth.toInt())
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Half the stroke. Centering the line at bottom plus this value places it across the gap,
        // e.g. a 2px stroke centered at bottom+1 covers bottom to bottom+2.
        val heightRadius = (paint.strokeWidth / 2)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childLayoutParams = child.layoutParams as RecyclerView.LayoutParams

            if (childLayoutParams.bindingAdapterPosition < state.itemCount) {
                // horizontalPadding is applied in pixels and shortens both ends of the line by the
                // same amount.
                c.drawLine(
                    child.left + horizontalPadding, child.bottom + heightRadius.toFloat(),
                    child.right.toFloat() - horizontalPadding, child.bottom + heightRadius.toFloat(), paint
                )
            }
        }
    }
}

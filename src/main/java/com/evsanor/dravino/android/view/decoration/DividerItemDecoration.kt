/*
 * Draws a line after each visible child but the last, beneath the item content, using a paint
 * colour and stroke width read from resources. The margin resource ids are turned into a pixel
 * Rect once, in the constructor, and shift the line's endpoints. Orientation picks whether the
 * line lies along the child's bottom edge or along its right edge.
 */
package com.evsanor.dravino.android.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.R

class DividerItemDecoration @JvmOverloads constructor(
    context: Context,
    colorResId: Int = R.color.grey_10,
    sizeResId: Int,
    margins: MarginDimens = MarginDimens(),
    val orientation: Orientation = Orientation.VERTICAL
) : RecyclerView.ItemDecoration() {

    /**
     * Resolved once here, so the margin values stay fixed for the life of this decoration.
     */
    private val marginsRect = margins.toRect(context)
    private val paint = Paint().apply {
        color = context.getColor(colorResId)
        // The stroke width is in pixels, taken as a float from getDimension without rounding.
        strokeWidth = context.resources.getDimension(sizeResId)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The last visible child gets no line; a child count of 0 or 1 makes the loop empty.
        val size = parent.childCount - 1

        for (i in 0 until size) {
            val view = parent.getChildAt(i)

            // With zero top and bottom margins, both ends sit at the child's bottom edge, giving a
            // horizontal line inset by the child's left and right padding plus the left and right
            // margins.
            if (orientation == Orientation.VERTICAL) {
                c.drawLine(
                    view.x + view.paddingLeft + marginsRect.left,
                    view.y + view.height + marginsRect.top,
                    view.x + view.width - view.paddingRight - marginsRect.right,
                    view.y + view.height - marginsRect.bottom,
                    paint
                )
            } else {
                // With zero left and right margins, both x values equal the child's right edge,
                // giving a vertical line that runs from the child's top padding to its bottom
                // padding, shortened by the top and bottom margins.
                c.drawLine(
                    view.x + view.width + marginsRect.left,
                    view.y + view.paddingTop + marginsRect.top,
                    view.x + view.width - marginsRect.right,
                    view.y + view.height - view.paddingBottom - marginsRect.bottom,
                    paint
                )
            }
        }

        super.onDraw(c, parent, state)
    }

    enum class Orientation {
        HORIZONTAL, VERTICAL
    }
}

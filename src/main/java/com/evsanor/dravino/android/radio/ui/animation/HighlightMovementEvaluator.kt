/*
 * Animates the highlight on a page preview by moving a rectangle between two positions and
 * repainting a shared fog bitmap on each frame. Each evaluate call moves every edge by the given
 * fraction, clears the bitmap and clips out a rounded rect at the new spot. It then fills the rest
 * with translucent black and invalidates the ImageView that shows the bitmap.
 */
package com.evsanor.dravino.android.radio.ui.animation

import android.animation.TypeEvaluator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.widget.ImageView
import com.evsanor.dravino.android.core.clipOut

class HighlightMovementEvaluator(
    private val pagePreviewFog: ImageView,
    private val fogBitmap: Bitmap
) : TypeEvaluator<RectF> {
    override fun evaluate(fraction: Float, startValue: RectF, endValue: RectF): RectF {
        // The step is cut to whole pixels with toInt. For example, start left 10, end 20 and
        // fraction 0.55 give 10 + 5 = 15.
        val left = startValue.left + ((endValue.left - startValue.left) * fraction).toInt()
        val top = startValue.top + ((endValue.top - startValue.top) * fraction).toInt()
        val right = startValue.right + ((endValue.right - startValue.right) * fraction).toInt()
        val bottom = startValue.bottom + ((endValue.bottom - startValue.bottom) * fraction).toInt()

        val nextRect = RectF(left, top, right, bottom)

        val path = Path()
        path.addRoundRect(nextRect, 4f, 4f, Path.Direction.CW)

        // Darken the whole bitmap except the highlighted rounded rect
        val canvas = Canvas(fogBitmap)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // From API 26 the clipOut extension is used. Older versions get the same outside-of-path
        // clip from clipPath with XOR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOut(path)
        } else {
            canvas.clipPath(path, Region.Op.XOR)
        }
        // Alpha 136 of 255 darkens the page while keeping it visible around the highlight.
        canvas.drawARGB(136, 0, 0, 0)
        pagePreviewFog.invalidate()
        return nextRect
    }
}

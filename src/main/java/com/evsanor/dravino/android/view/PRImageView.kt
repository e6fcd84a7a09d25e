/*
 * An image view that, with MATRIX scale type, rebuilds its matrix on every frame change. The
 * drawable is scaled to the view width, and when needFillVertically is set and that leaves it
 * shorter than the view, it is scaled to the view height and centered horizontally instead.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class PRImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    var needFillVertically: Boolean = true

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        if (scaleType === ImageView.ScaleType.MATRIX && drawable != null && drawable.intrinsicWidth > 0) {
            val m = imageMatrix
            var scale = (r - l) / drawable.intrinsicWidth.toFloat()
            var offsetX = 0f
            if (needFillVertically) {
                // For example, a 100x50 image in a 200x200 frame: a width scale of 2 gives a
                // height of 100, which is under 200, so the scale becomes 4 and offsetX is (200 -
                // 400) / 2 = -100, cropping both sides.
                if (drawable.intrinsicHeight.toFloat() * scale < (b - t).toFloat()) {
                    scale = (b - t).toFloat() / drawable.intrinsicHeight
                    offsetX = ((r - l) - drawable.intrinsicWidth.toFloat() * scale) / 2
                }
            }
            m.setScale(scale, scale, 0f, 0f)
            if (offsetX != 0f) {
                m.postTranslate(offsetX, 0f)
            }
            imageMatrix = m
        }

        return super.setFrame(l, t, r, b)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        imageMatrix.reset()
        requestLayout()
    }

    override fun setScaleType(scaleType: ScaleType?) {
        super.setScaleType(scaleType)
        imageMatrix.reset()
        requestLayout()
    }
}

/*
 * Draws a comment-count bubble for an article on a scaled page and hit-tests it. It reuses a
 * cached bitmap that draw rebuilds whenever the scale or the count changes, and draw returns null
 * on every path.
 */
package com.evsanor.dravino.android.newspaperview

import android.graphics.Canvas
import android.graphics.RectF
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.view.CommentsBubble

class CommentsBubbleView(article: Article?) : CommentsBubble(article),
    PageDisplayActiveRegion {
    // Draws the cached bubble bitmap centred on the right edge, just above the top of the article rect
    override fun draw(
        canvas: Canvas, dx: Float, dy: Float,
                           scale: Float, minScale: Float, selected: Boolean, animationStage: Float): RectF? {
        // With no comments there is nothing to draw or cache.
        if (mCount == 0) {
            return null
        }
        // The bitmap is rebuilt at the scale relative to minScale, so a scale of 3 with a minScale
        // of 1.5 gives 2.
        if (mCachedScale != scale || mCachedCount != mCount || mCached == null) {
            createBitmap(scale / minScale)
        }
        if (mCached != null && mRect != null) {
            canvas.drawBitmap(
                mCached, dx + mRect!!.right * scale - (mCached!!.getWidth() / 2).toFloat(),
                dy + mRect!!.top * scale - mCached!!.getHeight(), null
            )
        }
        return null
    }

    override val activeObject: Any
        get() = mArticle

    override val rect: RectF
        get() = mRect

    /**
     * This tests the scaled article rect, not the bubble. A fresh RectF is built because intersect
     * overwrites the rect it is called on.
     */
    override fun intersects(canvasRect: RectF, mCurrentScale: Float): Boolean {
        val rect =
            RectF(mRect!!.left * mCurrentScale, mRect!!.top * mCurrentScale, mRect!!.right * mCurrentScale, mRect!!.bottom * mCurrentScale)
        return rect.intersect(canvasRect)
    }

    /**
     * Bubble hit box: with right 100, scale 2 and a bitmap 40 wide, x must lie strictly between
     * 180 and 220, and y between top*2 minus the bitmap height and top*2. It is false until a
     * bitmap exists.
     */
    override fun intersects(x: Float, y: Float, mCurrentScale: Float): Boolean {
        return mCached != null && x > mRect!!.right * mCurrentScale - (mCached!!.getWidth() / 2).toFloat() && x < mRect!!.right * mCurrentScale + (mCached!!.getWidth() / 2).toFloat() && y > mRect!!.top * mCurrentScale - mCached!!.getHeight() && y < mRect!!.top * mCurrentScale
    }

}

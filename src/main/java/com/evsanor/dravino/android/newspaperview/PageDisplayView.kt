/*
 * Contract for a page view. It exposes its page displays, first-page, last-page and fit-width
 * flags, and minimum and fit-width scales. Sizes and centring offsets have overloads with and
 * without an explicit scale, and it adds drawing at an offset and scale plus hooks for comment
 * bubbles, highlights and recycling.
 */
package com.evsanor.dravino.android.newspaperview

import android.graphics.Canvas

interface PageDisplayView {
    val pageDisplay: Array<BasePageDisplay?>
    val isFirstPage: Boolean
    val isLastPage: Boolean
    val isFitWidth: Boolean
    val minScale: Float
    val fitWidthScale: Float
    fun getCenterDx(scale: Float): Int
    fun getCenterDx(): Int
    fun getPageViewWidth(scale: Float): Int
    fun getPageViewWidth(): Int
    fun getPageViewHeight(scale: Float): Int
    fun getPageViewHeight(): Int
    fun onDraw(canvas: Canvas, mX: Float, mY: Float, mCurrentScale: Float, usePdf: Boolean)
    fun isInZoomMode(mCurrentScale: Float): Boolean
    fun recalculateScale()
    fun checkGestureInsideView(x: Float): Boolean
    fun addCommentBubbles()
    fun addHighlights()
    fun startHighlightsAnimation()
    fun getDefaultScale(mIsFitWidth: Boolean): Float
    fun recycle()
}

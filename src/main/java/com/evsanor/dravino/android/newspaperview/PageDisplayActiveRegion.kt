/*
 * Contract for a page region tied to an object that hit-tests against a canvas rect or a point at
 * a given scale and draws itself.
 */
package com.evsanor.dravino.android.newspaperview

import android.graphics.Canvas
import android.graphics.RectF

interface PageDisplayActiveRegion {
    val rect: RectF
    val activeObject: Any
    fun intersects(canvasRect: RectF, mCurrentScale: Float): Boolean
    fun intersects(x: Float, y: Float, mCurrentScale: Float): Boolean
    fun draw(canvas: Canvas, dx: Float, dy: Float, scale: Float, minScale: Float, selected: Boolean, animationStage: Float): RectF?
}

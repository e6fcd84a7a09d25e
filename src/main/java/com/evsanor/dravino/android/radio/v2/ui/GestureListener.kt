/*
 * Turns fling gestures into navigation callbacks: the faster axis of the fling picks horizontal or
 * vertical, and that axis's sign picks the direction. Vertical flings act only when section
 * navigation is supported, and every fling is reported as consumed.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

class GestureListener(
    private val isSectionNavigationSupported: Boolean,
    private val scrollRight: (() -> Unit)?,
    private val scrollLeft: (() -> Unit)?,
    private val scrollUp: (() -> Unit)?,
    private val scrollDown: (() -> Unit)?,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Ties go vertical; for example velocityX -800 and velocityY 300 is horizontal and
        // negative, so scrollRight runs.
        if (abs(velocityX) > abs(velocityY)) {
            if (velocityX < 0) {
                scrollRight?.invoke()
            } else {
                scrollLeft?.invoke()
            }
        } else if (isSectionNavigationSupported) {
            if (velocityY < 0) {
                scrollDown?.invoke() ?: return true
            } else {
                scrollUp?.invoke() ?: return true
            }
        }
        return true
    }
}

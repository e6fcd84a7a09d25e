/*
 * Passes every touch event to a GestureDetector whose inner listener turns horizontal flings into
 * onSwipeRight or onSwipeLeft and confirmed single taps into onClick; subclasses override these
 * hooks, which do nothing by default.
 */
package com.evsanor.dravino.android.utils.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class OnSwipeTouchListener(ctx: Context?) : View.OnTouchListener {
    private val gestureDetector: GestureDetector

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        private val SWIPE_DISTANCE_THRESHOLD = 100
        private val SWIPE_VELOCITY_THRESHOLD = 100
        /**
         * Claiming the down event makes onTouch return true, so the view keeps delivering the
         * gesture's later events.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            var result = false
            // A null start event counts as x 0. For example, start x 50 and end x 200 give
            // distanceX 150, which is above 100, so a fast fling counts as a right swipe.
            val distanceX = e2.x - (e1?.x ?: 0f)
            val distanceY = e2.y - (e1?.y ?: 0f)
            if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (distanceX > 0) onSwipeRight() else onSwipeLeft()
                result = true
            }
            return result
        }

        /**
         * Fires only once the detector has ruled out a double tap.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onClick()
            return true
        }
    }

    open fun onSwipeRight() {}
    open fun onSwipeLeft() {}
    open fun onClick() {}

    init {
        gestureDetector = GestureDetector(ctx, GestureListener())
    }
}

package com.evsanor.dravino.android.view

import android.view.MotionEvent

/**
 * Sees every touch a FrameLayoutInterceptingTouches gets before its children; true takes the
 * gesture away from them.
 */
interface InterceptTouchListener {
    fun onInterceptTouchEvent(event: MotionEvent?): Boolean
}

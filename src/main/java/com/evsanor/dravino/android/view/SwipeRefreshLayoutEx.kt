/*
 * Pull-to-refresh layout that stops intercepting a gesture once the finger has moved sideways more
 * than the system touch slop, so horizontal drags stay with the children.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlin.math.abs

class SwipeRefreshLayoutEx @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : SwipeRefreshLayout(context, attrs) {
    private var prevX: Float = 0.toFloat()
    private val touchSlop: Int

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Example: with a slop of 8 px, a move from x=100 to x=110 returns false. Vertical
            // movement alone never trips this check.
            MotionEvent.ACTION_DOWN -> prevX = event.x
            MotionEvent.ACTION_MOVE -> if (abs(event.x - prevX) > touchSlop) return false
        }
        return super.onInterceptTouchEvent(event)
    }
}

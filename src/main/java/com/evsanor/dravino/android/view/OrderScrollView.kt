/*
 * A NestedScrollView that never passes focus down to its children when it requests focus, so a
 * focusable child cannot pull the scroll position on its own.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class OrderScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NestedScrollView(context, attrs, defStyleAttr) {

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean = false

}

/*
 * A NestedScrollView that forwards each vertical scroll change to one optional listener, passing
 * the change and the new offset.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ParallaxScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NestedScrollView(context, attrs, defStyleAttr) {

    private var parallaxListener: ParallaxListener? = null

    interface ParallaxListener {
        fun onScrollChanged(dy: Int, newScrollY: Int)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // dy is positive when scrolling down; moving from 100 to 130 reports dy 30 and newScrollY
        // 130.
        parallaxListener?.onScrollChanged(t - oldt, t)
    }

    fun setListener(listener: ParallaxListener?) {
        this.parallaxListener = listener
    }
}

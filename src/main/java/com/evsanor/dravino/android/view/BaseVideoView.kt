package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A video played over a newspaper page: inline in the page rectangle, or full screen. In forced
 * full-screen mode, leaving full screen cancels the video through the cancel listener.
 */
abstract class BaseVideoView(context: Context) : FrameLayout(context) {

    interface OnCancelListener {
        fun onCancel()
    }

    protected var mForceFullScreen = false
    protected var mFullScreen = false
    protected lateinit var mOnCancelListener: OnCancelListener

    /**
     * Set once playVideo has put the video on screen.
     */
    var isAttached = false
        protected set

    abstract val isFullScreen: Boolean

    abstract fun playVideo(videoUrl: String)

    abstract fun stopVideo(parentView: ViewGroup)

    /**
     * Moves the inline video to the page rectangle after the page was zoomed or scrolled.
     */
    abstract fun adjustPosition(viewRect: RectF)
}

package com.evsanor.dravino.android.hotspotmap.view

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.model.Marker

/**
 * Click handling for a view inside a marker's info window (see MapWrapperLayout). The window is
 * a picture, so the pressed look is shown by swapping the background and redrawing the window;
 * the click is confirmed after the release, once the released state has been drawn.
 */
abstract class OnInfoWindowElemTouchListener(
    private val view: View,
    private val bgDrawableNormal: Drawable?,
    private val bgDrawablePressed: Drawable?
) : View.OnTouchListener {

    private val handler = Handler(Looper.getMainLooper())
    private var marker: Marker? = null
    private var pressed = false

    init {
        view.setOnTouchListener(this)
    }

    fun setMarker(marker: Marker?) {
        this.marker = marker
    }

    override fun onTouch(vv: View, event: MotionEvent): Boolean {
        if (0 <= event.x && event.x <= view.width && 0 <= event.y && event.y <= view.height) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startPress()
                // The press is released a little later so that the pressed state is seen.
                MotionEvent.ACTION_UP -> handler.postDelayed(confirmClickRunnable, 150)
                MotionEvent.ACTION_CANCEL -> endPress()
            }
        } else {
            // A finger moved off the view cancels the press.
            endPress()
        }
        return false
    }

    private fun startPress() {
        if (!pressed) {
            pressed = true
            handler.removeCallbacks(confirmClickRunnable)
            view.background = bgDrawablePressed
            marker?.showInfoWindow()
        }
    }

    private fun endPress(): Boolean {
        if (pressed) {
            pressed = false
            handler.removeCallbacks(confirmClickRunnable)
            view.background = bgDrawableNormal
            marker?.showInfoWindow()
            return true
        }
        return false
    }

    private val confirmClickRunnable = Runnable {
        if (endPress()) {
            onClickConfirmed(view, marker)
        }
    }

    /**
     * Called after the view was pressed and released inside its bounds.
     */
    protected abstract fun onClickConfirmed(v: View?, marker: Marker?)
}

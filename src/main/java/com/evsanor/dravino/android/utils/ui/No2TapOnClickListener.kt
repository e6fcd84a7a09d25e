package com.evsanor.dravino.android.utils.ui

import android.os.SystemClock
import android.view.View

abstract class No2TapOnClickListener : View.OnClickListener {

    /**
     * Zero lets the first click through once the device has been up over a second.
     */
    private var lastClickTime: Long = 0

    // Ignores clicks that come within a second of the last handled one.
    override fun onClick(v: View) {
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        onSingleClick(v)
    }

    abstract fun onSingleClick(v: View?)
}

/*
 * Fades a view from fully opaque to transparent over one second at a constant rate, starting at
 * once.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

internal fun RadioFragment.fadeOut(view: View) {
    ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
        // Duration is in milliseconds.
        this.duration = 1000
        this.interpolator = LinearInterpolator()
        start()
    }
}

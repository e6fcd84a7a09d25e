/*
 * Gives each grid view a zoom-and-fade animator for the wave builder. Scale runs from 0.6 to 1.0
 * while alpha runs from 0 to 1, or the reverse when isReversed is set.
 */
package com.evsanor.dravino.android.onboarding.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

class WaveZoomAnimationBuilder(
        horizontalThreshold: Float,
        horizontalStep: Float,
        verticalThreshold: Float,
        verticalStep: Float,
        val pivotX:Float,
        val pivotY:Float
) : WaveAnimationBuilder(horizontalThreshold, horizontalStep, verticalThreshold, verticalStep) {

    override fun createAnimator(view: View): Animator {
        val minScale = 0.6f
        val scaleRange = 0.4f

        val zoomMode = isZoomIn()
        val valueFrom = if(zoomMode) 0F else 1F
        val valueTo = if(zoomMode) 1F else 0f

        // Reversing swaps the 0 and 1 endpoints, so reversed views shrink to 0.6 and fade out.
        val from = if(isReversed) if(valueFrom == 0f) 1f else 0f else valueFrom
        val to = if(isReversed) if(valueTo == 0f) 1f else 0f else valueTo

        val scaleStart = minScale + scaleRange * from
        val scaleEnd = minScale + scaleRange * to

        with(view) {
            // Start values are applied right away, so each view holds its first frame during its
            // start delay.
            scaleX = scaleStart
            scaleY = scaleStart
            alpha = from

            // A negative pivot leaves the view's own pivot unchanged.
            if(this@WaveZoomAnimationBuilder.pivotX>=0) {
                pivotX = this@WaveZoomAnimationBuilder.pivotX
            }
            if(this@WaveZoomAnimationBuilder.pivotY>=0) {
                pivotY = this@WaveZoomAnimationBuilder.pivotY
            }
        }

        // Scale and alpha animators play together inside one set.
        return AnimatorSet().apply {
            play(ObjectAnimator.ofFloat(view, View.SCALE_X, scaleStart, scaleEnd))
            play(ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleStart, scaleEnd))
            play(ObjectAnimator.ofFloat(view, View.ALPHA, from, to))
        }
    }

    private fun isZoomIn() = true
}

/*
 * Scales a view down while it is pressed and back up when it is released, driven by the view's own
 * pressed drawable state. A caller runs apply, and apply compares that state with the stored
 * isPressed flag and starts an animation only when they differ. Only one animation runs at a time.
 * When it ends, apply runs again, so a press change that happened during the animation is caught
 * afterwards. Cancelling snaps the view back to full scale and unpressed.
 */
package com.evsanor.dravino.android.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

class PressAnimationHandler(
    val view: View,
    private val pressedScale: Float = .9f
) {
    /**
     * Non-null only while an animation is running, and update relies on it to skip new requests.
     */
    var animator: AnimatorSet? = null

    /**
     * Holds the state being animated towards, which is set when an animation starts rather than
     * when it ends.
     */
    var isPressed = false

    private fun createAnimator(newIsPressed: Boolean): AnimatorSet {
        // Get current view scale and target scale
        val viewScale = view.scaleX
        // Starting from the current scale lets a release that began mid-press scale up smoothly,
        // for example from 0.93 to 1 instead of from 0.9.
        val targetScale = if (newIsPressed) pressedScale else 1F

        // Create new animator
        return AnimatorSet().apply {
            duration = 200
            // Pressing decelerates into the smaller size. Releasing overshoots past 1 with tension
            // 3 before settling.
            interpolator = if (newIsPressed) DecelerateInterpolator() else OvershootInterpolator(3F)

            // Create scale animators
            play(ObjectAnimator.ofFloat(view, View.SCALE_X, viewScale, targetScale))
                .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, viewScale, targetScale))

            duration = 200
        }
    }

    private fun getDrawablePressedState(): Boolean {
        // Get current view drawable state
        val drawableState = view.drawableState
        // The pressed state is only one of the ints in the drawable state array, so the whole
        // array has to be scanned.
        for (element in drawableState) {
            // Return if pressed state is presented
            if (element == android.R.attr.state_pressed) return true
        }
        // Return non-pressed state
        return false
    }

    private fun setCenterPivot() {
        // Centring the pivot keeps the scaling symmetric. For example, a 200 by 80 view gets a
        // pivot of 100 by 40.
        val centerPivotX = view.measuredWidth / 2f
        if (view.pivotX != centerPivotX) view.pivotX = centerPivotX

        val centerPivotY = view.measuredHeight / 2f
        if (view.pivotY != centerPivotY) view.pivotY = centerPivotY
    }

    private fun update(newIsPressed: Boolean) {
        // Skip while an animation is still running
        if (animator != null) return

        // Create and run new animation
        setCenterPivot()
        isPressed = newIsPressed
        animator = createAnimator(newIsPressed)
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                animator = null

                // A cancelled animation leaves no partial scale behind, so the next apply starts
                // cleanly from the unpressed state.
                isPressed = false
                view.scaleX = 1F
                view.scaleY = 1F
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animator = null
                // Re-checks the drawable state. For example, a view pressed at 0.9 that is
                // released mid-animation then scales back to 1.
                apply()
            }
        })
        animator?.start()
    }

    fun apply() {
        getDrawablePressedState().also { if (isPressed != it) update(it) }
    }
}

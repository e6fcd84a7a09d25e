/*
 * Builds one AnimatorSet that plays a per-view animator over a grid of views. Each cell's start is
 * staggered by its row and column, so the motion spreads from the first cell like a wave.
 * buildAnimatorSet stores the grid and frame duration, computes a delay in frames for every cell
 * and derives the total duration from the largest delay. It then asks the subclass for each view's
 * animator and sets that animator's delay and duration. Views implementing WaveAnimationView
 * receive their animator. The lateinit fields are only valid after buildAnimatorSet.
 */
package com.evsanor.dravino.android.onboarding.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import kotlin.math.max

abstract class WaveAnimationBuilder @JvmOverloads constructor(
        private val horizontalThreshold: Float = 0f,
        private val horizontalStep: Float = 0f,
        private val verticalThreshold: Float = 0f,
        private val verticalStep: Float = 0f
) {
    private var frameDuration: Long = 0

    var isReversed = false

    fun buildAnimatorSet(views: Array<Array<View>>, frameDuration: Long): AnimatorSet {
        val duration = initialize(views, frameDuration)
        return AnimatorSet().also { fill(it, duration) }
    }

    abstract fun createAnimator(view: View): Animator

    private fun initialize(views: Array<Array<View>>, frameDuration: Long): Int {
        this.views = views
        this.frameDuration = frameDuration
        timings = generateTimings(views)
        // Total is (largest delay + 1) frames. For example, a largest delay of 3 with 100 ms
        // frames gives 400 ms, and an empty grid gives one frame.
        return ((calculateTimings(timings, horizontalThreshold, horizontalStep, verticalThreshold, verticalStep) + 1) * frameDuration).toInt()
    }

    private fun generateTimings(views: Array<Array<View>>): Array<FloatArray> {
        val count = views.size
        return Array(count) { FloatArray(0) }.also { timings ->
            for (index in 0 until count) {
                timings[index] = FloatArray(views[index].size)
            }
        }
    }

    private fun calculateTimings(timings: Array<FloatArray>, horizontalThreshold: Float,
                                 horizontalStep: Float, verticalThreshold: Float, verticalStep: Float): Float {

        var maxValue = 0f
        val count = timings.size

        if (count > 0) {

            for (index in 0 until count) {
                val array = timings[index]
                val subCount = array.size

                for (subIndex in 0 until subCount) {
                    // Column c adds horizontalThreshold·c plus horizontalStep·(c−1) from the
                    // second column on. With threshold 1 and step 0.5 this gives 0, 1, 2.5, 4.
                    val x = horizontalThreshold * subIndex + horizontalStep * max(0, subIndex - 1)
                    val y = verticalThreshold * index + verticalStep * max(0, index - 1)
                    val value = x + y
                    maxValue = max(maxValue, value)
                    array[subIndex] = value
                }
            }
        }

        return maxValue
    }

    private fun fill(set: AnimatorSet, duration: Int) {
        val count = views.size
        for (index in 0 until count) {
            // Reversed delays mirror the forward ones as duration − delay·frame − frame, so the
            // latest cell starts first: 400 − 300 − 100 = 0.
            views[index].forEachIndexed { subIndex, view ->

                val startDelay = (if (isReversed) duration - timings[index][subIndex] * frameDuration - frameDuration else timings[index][subIndex] * frameDuration).toLong()

                val animator = createAnimator(view).apply {
                    this.startDelay = startDelay
                    this.duration = frameDuration
                }

                when (view) {
                    is WaveAnimationView -> view.onAnimatorCreated(animator)
                }

                set.play(animator)
            }
        }
    }

    private lateinit var views: Array<Array<View>>
    private lateinit var timings: Array<FloatArray>
}

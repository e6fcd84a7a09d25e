/*
 * Lets a view receive the animator built for it.
 */
package com.evsanor.dravino.android.onboarding.animation

import android.animation.Animator

interface WaveAnimationView {
    fun onAnimatorCreated(animator: Animator)
}

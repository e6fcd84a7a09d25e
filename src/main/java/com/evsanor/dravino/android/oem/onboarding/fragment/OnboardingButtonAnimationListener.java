/*
 * On each ValueAnimator frame, passes the stored Button and the animator to one of two static
 * OemOnboardingFragment methods, type 0 for the continue button's background and any other type
 * for its text color.
 */
package com.evsanor.dravino.android.oem.onboarding.fragment;

import android.animation.ValueAnimator;
import android.widget.Button;

public final class OnboardingButtonAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which button property is animated.
    public final int type;
    public final Button button;

    public OnboardingButtonAnimationListener(Button button, int i) {
        this.type = i;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                OemOnboardingFragment.animateContinueButtonBackground(this.button, valueAnimator);
                return;
            // Every type other than 0, not only 1, animates the text color.
            default:
                OemOnboardingFragment.animateContinueButtonTextColor(this.button, valueAnimator);
                return;
        }
    }
}

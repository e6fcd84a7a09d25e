/*
 * Click listener that forwards a view click to one of two handler methods of
 * OnboardingIntroFragment, chosen by kind.
 */
package com.evsanor.dravino.android.onboarding;

import android.view.View;

// Forwards the click to the fragment handler selected by kind.
public final class OnboardingClickListener implements View.OnClickListener {
    public final int kind;
    public final OnboardingIntroFragment fragment;

    public OnboardingClickListener(OnboardingIntroFragment onboardingIntroFragment, int i) {
        this.kind = i;
        this.fragment = onboardingIntroFragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OnboardingIntroFragment.lambda$addPress$1(this.fragment, view);
                return;
            // Any kind other than 0 uses the lambda$onViewCreated$0 handler.
            default:
                OnboardingIntroFragment.lambda$onViewCreated$0(this.fragment, view);
                return;
        }
    }
}

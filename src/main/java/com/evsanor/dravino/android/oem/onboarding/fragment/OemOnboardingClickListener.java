/*
 * Sends a view click to one of three static OemOnboardingFragment handlers, search, continue or
 * try again, chosen by type, along with the stored fragment and the clicked view.
 */
package com.evsanor.dravino.android.oem.onboarding.fragment;

import android.view.View;

public final class OemOnboardingClickListener implements View.OnClickListener {
    // Selects which click handler is called.
    public final int type;
    public final OemOnboardingFragment fragment;

    public OemOnboardingClickListener(OemOnboardingFragment oemOnboardingFragment, int i) {
        this.type = i;
        this.fragment = oemOnboardingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                OemOnboardingFragment.onSearchClick(this.fragment, view);
                return;
            case 1:
                OemOnboardingFragment.onContinueClick(this.fragment, view);
                return;
            // Any type besides 0 and 1 runs the try-again handler.
            default:
                OemOnboardingFragment.onTryAgainClick(this.fragment, view);
                return;
        }
    }
}

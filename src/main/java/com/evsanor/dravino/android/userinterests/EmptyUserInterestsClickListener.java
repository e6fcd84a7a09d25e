/*
 * Sends a click to one of two static EmptyUserInterestsFragment handlers, picked by the int given
 * at construction: 0 calls onBackClicked and any nonzero value calls onOnboardingClicked, with the
 * fragment and the clicked view passed through.
 */
package com.evsanor.dravino.android.userinterests;

import android.view.View;

public final class EmptyUserInterestsClickListener implements View.OnClickListener {
    public final int action;
    public final EmptyUserInterestsFragment fragment;

    public EmptyUserInterestsClickListener(EmptyUserInterestsFragment emptyUserInterestsFragment, int i) {
        this.action = i;
        this.fragment = emptyUserInterestsFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            EmptyUserInterestsFragment.onOnboardingClicked(this.fragment, view);
        } else {
            EmptyUserInterestsFragment.onBackClicked(this.fragment, view);
        }
    }
}

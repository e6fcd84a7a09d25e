/*
 * Routes a click to one of two static AboutFragment handlers and passes along the fragment and the
 * ConfigurationState captured at construction. An action of 0 calls onPrivacyPolicyClicked and any
 * other value calls onLegalClicked, so one class serves both links.
 */
package com.evsanor.dravino.android.ui.about;

import android.view.View;

public final class AboutStateClickListener implements View.OnClickListener {
    public final int action;
    public final AboutFragment fragment;
    public final AboutContract.State.ConfigurationState state;

    public AboutStateClickListener(AboutFragment aboutFragment, AboutContract.State.ConfigurationState configurationState, int i) {
        this.action = i;
        this.fragment = aboutFragment;
        this.state = configurationState;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            AboutFragment.onLegalClicked(this.fragment, this.state, view);
        } else {
            AboutFragment.onPrivacyPolicyClicked(this.fragment, this.state, view);
        }
    }
}

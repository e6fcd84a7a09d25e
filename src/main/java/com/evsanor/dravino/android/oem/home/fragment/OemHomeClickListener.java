/*
 * Sends a click on the OEM home screen to one of five static OemHomeFragment handlers. The handler
 * is chosen by the integer code given at construction, and it receives the fragment and the
 * clicked view.
 */
package com.evsanor.dravino.android.oem.home.fragment;

import android.view.View;

/**
 * Routes a click to one of the fragment's handlers, chosen by {@code action}.
 */
public final class OemHomeClickListener implements View.OnClickListener {
    public final int action;
    public final OemHomeFragment fragment;

    public OemHomeClickListener(OemHomeFragment oemHomeFragment, int i) {
        this.action = i;
        this.fragment = oemHomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 3 map to edit, RSS menu, try again and back. Any other value, including
        // negatives, opens search.
        switch (this.action) {
            case 0:
                OemHomeFragment.onEditClicked(this.fragment, view);
                break;
            case 1:
                OemHomeFragment.onRssMenuClicked(this.fragment, view);
                break;
            case 2:
                OemHomeFragment.onTryAgainClicked(this.fragment, view);
                break;
            case 3:
                OemHomeFragment.onNavigationBackClicked(this.fragment, view);
                break;
            default:
                OemHomeFragment.onSearchClicked(this.fragment, view);
                break;
        }
    }
}

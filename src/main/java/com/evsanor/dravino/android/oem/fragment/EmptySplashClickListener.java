/*
 * Routes a click to one of two static handlers on OemEmptySplashScreenFragment, chosen by the kind
 * fixed at construction. Kind 0 runs onTryForFreeClick, and any other value runs onSignInClick.
 */
package com.evsanor.dravino.android.oem.fragment;

import android.view.View;

public final class EmptySplashClickListener implements View.OnClickListener {
    public final int kind;
    public final OemEmptySplashScreenFragment fragment;

    public EmptySplashClickListener(OemEmptySplashScreenFragment oemEmptySplashScreenFragment, int i) {
        this.kind = i;
        this.fragment = oemEmptySplashScreenFragment;
    }

    @Override
    public final void onClick(View view) {
        // Every non-zero kind, negative values included, falls to the sign-in handler. Only 0
        // selects try-for-free.
        switch (this.kind) {
            case 0:
                OemEmptySplashScreenFragment.onTryForFreeClick(this.fragment, view);
                break;
            default:
                OemEmptySplashScreenFragment.onSignInClick(this.fragment, view);
                break;
        }
    }
}

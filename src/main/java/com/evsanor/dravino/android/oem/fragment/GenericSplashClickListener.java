/*
 * Routes a click to one of two static handlers on OemGenericSplashScreenFragment, chosen by the
 * kind fixed at construction. Kind 0 runs onTryForFreeClick, and any other value runs
 * onSignInClick.
 */
package com.evsanor.dravino.android.oem.fragment;

import android.view.View;

public final class GenericSplashClickListener implements View.OnClickListener {
    public final int kind;
    public final OemGenericSplashScreenFragment fragment;

    public GenericSplashClickListener(OemGenericSplashScreenFragment oemGenericSplashScreenFragment, int i) {
        this.kind = i;
        this.fragment = oemGenericSplashScreenFragment;
    }

    @Override
    public final void onClick(View view) {
        // The default branch catches every non-zero kind, so each listener built from this class
        // always forwards its clicks to one of the two handlers.
        switch (this.kind) {
            case 0:
                OemGenericSplashScreenFragment.onTryForFreeClick(this.fragment, view);
                break;
            default:
                OemGenericSplashScreenFragment.onSignInClick(this.fragment, view);
                break;
        }
    }
}

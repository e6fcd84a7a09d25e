/*
 * Turns one of seven AuthorizationFragment actions into a View.OnClickListener, selected by kind
 * and forwarded with the clicked View. Kinds 0 to 5 map to back, cancel, sign-up, recovery-field
 * confirmation, authorize and skip, and any other kind dismisses.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import android.view.View;

public final class AuthorizationClickListener implements View.OnClickListener {
    public final int kind;
    public final AuthorizationFragment fragment;

    public AuthorizationClickListener(AuthorizationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // One instance serves exactly one action, so each button needs its own listener. A kind
        // outside 0 to 5, such as 6 or -1, reaches the dismiss handler.
        switch (kind) {
            case 0:
                AuthorizationFragment.onNavigationBackClicked(fragment, view);
                break;
            case 1:
                AuthorizationFragment.onCancelClicked(fragment, view);
                break;
            case 2:
                AuthorizationFragment.onSignUpClicked(fragment, view);
                break;
            case 3:
                AuthorizationFragment.onRecoveryFieldConfirmed(fragment, view);
                break;
            case 4:
                AuthorizationFragment.onAuthorizeClicked(fragment, view);
                break;
            case 5:
                AuthorizationFragment.onSkipClicked(fragment, view);
                break;
            default:
                AuthorizationFragment.onDismissClicked(fragment, view);
                break;
        }
    }
}

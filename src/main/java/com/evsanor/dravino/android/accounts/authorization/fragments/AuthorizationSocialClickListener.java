/*
 * Handles clicks on a social sign-in button for one SocialSingInProvider. Kind 0 calls the
 * rectangular-button handler and any other kind calls the round-button handler, both getting the
 * held fragment, the provider and the clicked View.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import android.view.View;

import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;

public final class AuthorizationSocialClickListener implements View.OnClickListener {
    public final int kind;
    public final AuthorizationFragment fragment;
    public final SocialSingInProvider provider;

    public AuthorizationSocialClickListener(AuthorizationFragment fragment, SocialSingInProvider provider, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.provider = provider;
    }



    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AuthorizationFragment.onRectButtonClicked(fragment, provider, view);
                break;
            default:
                AuthorizationFragment.onRoundButtonClicked(fragment, provider, view);
                break;
        }
    }
}

/*
 * Forwards clicks to one of three static AccountDetailsFragment handlers, giving each the State
 * captured when the listener was built, along with the fragment and the view. The State is fixed
 * per instance, so a listener built for an older State keeps passing that one.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details;

import android.view.View;

public final class AccountDetailsStateClickListener implements View.OnClickListener {
    // Chooses which fragment click handler runs.
    public final int selector;
    public final AccountDetailsFragment fragment;
    public final AccountDetailsContract.State state;

    public AccountDetailsStateClickListener(AccountDetailsContract.State state, AccountDetailsFragment accountDetailsFragment, int i) {
        this.selector = i;
        this.fragment = accountDetailsFragment;
        this.state = state;
    }

    /**
     * Behaves like the three-argument form with selector 0, so its clicks always reach the
     * authorization handler.
     */
    public AccountDetailsStateClickListener(AccountDetailsFragment accountDetailsFragment, AccountDetailsContract.State state) {
        this.selector = 0;
        this.fragment = accountDetailsFragment;
        this.state = state;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 1 edits personal info; 2, or any value other than 0 or 1, runs the change
        // password handler.
        switch (this.selector) {
            case 0:
                AccountDetailsFragment.onAuthorizationClicked(this.state, this.fragment, view);
                return;
            case 1:
                AccountDetailsFragment.onEditPersonalInfoClicked(this.state, this.fragment, view);
                return;
            default:
                AccountDetailsFragment.onChangePasswordClicked(this.state, this.fragment, view);
                return;
        }
    }
}

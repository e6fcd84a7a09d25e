/*
 * Routes a switch's checked-state change to one of two static handlers on AccountDetailsFragment,
 * passing along the button and its new state; the selector given at construction picks the
 * handler.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details;

import android.widget.CompoundButton;

public final class AccountDetailsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int selector;
    public final AccountDetailsFragment fragment;

    public AccountDetailsCheckedListener(AccountDetailsFragment accountDetailsFragment, int i) {
        this.selector = i;
        this.fragment = accountDetailsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Selector 0 goes to the news digest handler; any other value, such as 1 or -1, goes to
        // the promotion handler.
        if (this.selector != 0) {
            AccountDetailsFragment.onPromotionToggled(this.fragment, compoundButton, z);
        } else {
            AccountDetailsFragment.onNewsDigestToggled(this.fragment, compoundButton, z);
        }
    }
}

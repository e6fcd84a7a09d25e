/*
 * Lets one listener class serve many buttons on the account details screen. Each instance holds
 * the fragment and a selector, and onClick forwards the clicked view to the static fragment
 * handler that the selector names. The selector is fixed when the listener is built, so the
 * number-to-handler mapping below must stay in step with the selectors passed at construction.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details;

import android.view.View;

public final class AccountDetailsClickListener implements View.OnClickListener {
    // Chooses which fragment click handler runs.
    public final int selector;
    public final AccountDetailsFragment fragment;

    public AccountDetailsClickListener(AccountDetailsFragment accountDetailsFragment, int i) {
        this.selector = i;
        this.fragment = accountDetailsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right after its call, so exactly one handler runs per click.
        switch (this.selector) {
            case 0:
                AccountDetailsFragment.onActivityBackClicked(this.fragment, view);
                return;
            case 1:
                AccountDetailsFragment.onNavigationBackClicked(this.fragment, view);
                return;
            case 2:
                AccountDetailsFragment.onDeleteAccountClicked(this.fragment, view);
                return;
            case 3:
                AccountDetailsFragment.onAvatarPickerClicked(this.fragment, view);
                return;
            case 4:
                AccountDetailsFragment.onTakePhotoClicked(this.fragment, view);
                return;
            case 5:
                AccountDetailsFragment.onDeauthorizeCallbackClicked(this.fragment, view);
                return;
            case 6:
                AccountDetailsFragment.onAutoDeliveryClicked(this.fragment, view);
                return;
            case 7:
                AccountDetailsFragment.onDeviceManagementClicked(this.fragment, view);
                return;
            case 8:
                AccountDetailsFragment.onToggleOfflineClicked(this.fragment, view);
                return;
            // Any selector outside 0 to 8, for instance 9 or a negative number, falls through to
            // the deauthorize handler rather than being ignored.
            default:
                AccountDetailsFragment.onDeauthorizeClicked(this.fragment, view);
                return;
        }
    }
}

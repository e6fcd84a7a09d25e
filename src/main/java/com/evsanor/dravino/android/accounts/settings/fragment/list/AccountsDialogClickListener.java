/*
 * Sends a dialog button press to one of two static handlers on AccountsFragment, chosen by the int
 * fixed at construction.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.list;

import android.content.DialogInterface;

public final class AccountsDialogClickListener implements DialogInterface.OnClickListener {
    public final int switching_field;
    public final AccountsFragment fragment;

    public AccountsDialogClickListener(AccountsFragment accountsFragment, int i) {
        this.switching_field = i;
        this.fragment = accountsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only 0 confirms the deletion. Any other value, such as 1 or -1, reaches the cancel
        // handler, so a new case must be added above default or it is treated as a cancel.
        switch (this.switching_field) {
            case 0:
                AccountsFragment.onDeleteAccountConfirmed(this.fragment, dialogInterface, i);
                return;
            default:
                AccountsFragment.onDeleteAccountCancelled(this.fragment, dialogInterface, i);
                return;
        }
    }
}

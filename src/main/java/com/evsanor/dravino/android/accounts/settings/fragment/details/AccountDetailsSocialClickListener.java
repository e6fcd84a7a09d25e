/*
 * Forwards clicks from the social-link dialog's buttons to one of three static handlers on
 * AccountDetailsLinkSocialDialog, passing the stored Kotlin Function0 callback, the dialog and the
 * view. The selector chosen at construction decides which handler runs.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class AccountDetailsSocialClickListener implements View.OnClickListener {
    // Chooses which dialog click handler runs.
    public final int selector;
    public final AccountDetailsLinkSocialDialog dialog;
    public final Function0 callback;

    public AccountDetailsSocialClickListener(Function0 function0, AccountDetailsLinkSocialDialog accountDetailsLinkSocialDialog, int i) {
        this.selector = i;
        this.callback = function0;
        this.dialog = accountDetailsLinkSocialDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Selector 0 runs the manage handler and 1 runs the link handler.
        switch (this.selector) {
            case 0:
                AccountDetailsLinkSocialDialog.handleManageClick(this.callback, this.dialog, view);
                return;
            case 1:
                AccountDetailsLinkSocialDialog.handleLinkClick(this.callback, this.dialog, view);
                return;
            // Any other selector, such as 2, runs the dismiss handler.
            default:
                AccountDetailsLinkSocialDialog.handleDismissClick(this.callback, this.dialog, view);
                return;
        }
    }
}

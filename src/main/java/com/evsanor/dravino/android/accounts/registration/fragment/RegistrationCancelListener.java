/*
 * Routes a dialog cancellation to one of two RegistrationFragment handlers and passes the
 * cancelled dialog along.
 */
package com.evsanor.dravino.android.accounts.registration.fragment;

import android.content.DialogInterface;

public final class RegistrationCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final RegistrationFragment fragment;

    /**
     * Kind 0 selects the authorization-dialog handler. Any other value, negative included, selects
     * the registration-dialog handler, so every kind is handled.
     */
    public RegistrationCancelListener(RegistrationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // The kind selects which fragment callback handles the cancellation.
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                RegistrationFragment.onAuthorizationDialogCancel(this.fragment, dialogInterface);
                return;
            default:
                RegistrationFragment.onRegistrationDialogCancel(this.fragment, dialogInterface);
                return;
        }
    }
}

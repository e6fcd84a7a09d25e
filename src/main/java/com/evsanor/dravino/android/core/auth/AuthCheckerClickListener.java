/*
 * Routes a dialog button press to one of five checker handlers chosen by type, passing the
 * checker, the dialog and the pressed button index through.
 */
package com.evsanor.dravino.android.core.auth;

import android.content.DialogInterface;

public final class AuthCheckerClickListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * The checker that every handler receives as its first argument.
     */
    public final DeviceAuthorizationChecker checker;

    public AuthCheckerClickListener(final DeviceAuthorizationChecker deviceAuthorizationChecker, final int type) {
        this.type = type;
        this.checker = deviceAuthorizationChecker;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Types 0 to 3 pick the error, retry, sign-in and exit handlers; any other value, for
        // example 4, reaches the confirm handler.
        switch (this.type) {
            default: {
                DeviceAuthorizationChecker.onConfirmDialogClick(this.checker, dialogInterface, n);
                return;
            }
            case 3: {
                DeviceAuthorizationChecker.onExitDialogClick(this.checker, dialogInterface, n);
                return;
            }
            case 2: {
                DeviceAuthorizationChecker.onSignInDialogClick(this.checker, dialogInterface, n);
                return;
            }
            case 1: {
                DeviceAuthorizationChecker.onRetryDialogClick(this.checker, dialogInterface, n);
                return;
            }
            case 0: {
                DeviceAuthorizationChecker.onErrorDialogClick(this.checker, dialogInterface, n);
                return;
            }
        }
    }
}

/*
 * Click listener for the checker's dialogs that are tied to an NDWrapper. The type picks the
 * download, subscribe, renew or activate handler, and each is given the checker, wrapper, dialog
 * and button index.
 */
package com.evsanor.dravino.android.core.auth;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.NDWrapper;

public final class AuthWrapperClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final DeviceAuthorizationChecker checker;
    public final NDWrapper wrapper;

    public AuthWrapperClickListener(final DeviceAuthorizationChecker deviceAuthorizationChecker, final NDWrapper ndWrapper, final int type) {
        this.type = type;
        this.checker = deviceAuthorizationChecker;
        this.wrapper = ndWrapper;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Types 0, 1 and 2 are download, subscribe and renew; any other value, not only 3, goes to
        // activate.
        switch (this.type) {
            default: {
                DeviceAuthorizationChecker.onActivateDialogClick(this.checker, this.wrapper, dialogInterface, n);
                return;
            }
            case 2: {
                DeviceAuthorizationChecker.onRenewDialogClick(this.checker, this.wrapper, dialogInterface, n);
                return;
            }
            case 1: {
                DeviceAuthorizationChecker.onSubscribeDialogClick(this.checker, this.wrapper, dialogInterface, n);
                return;
            }
            case 0: {
                DeviceAuthorizationChecker.onDownloadDialogClick(this.checker, this.wrapper, dialogInterface, n);
                return;
            }
        }
    }
}

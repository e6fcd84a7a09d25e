/*
 * Works like the wrapper click listener but also carries a boolean, which it hands unchanged to
 * the license handler for type 0 or to the order handler for any other type.
 */
package com.evsanor.dravino.android.core.auth;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.NDWrapper;

public final class AuthWrapperFlagClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final DeviceAuthorizationChecker checker;
    public final NDWrapper wrapper;
    /**
     * Fixed at construction, so every click on the same listener passes the same value.
     */
    public final boolean flag;

    public AuthWrapperFlagClickListener(final DeviceAuthorizationChecker deviceAuthorizationChecker, final NDWrapper ndWrapper, final boolean flag, final int type) {
        this.type = type;
        this.checker = deviceAuthorizationChecker;
        this.wrapper = ndWrapper;
        this.flag = flag;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.type) {
            default: {
                // The local copy only reads the final field and changes nothing about what the
                // handler receives.
                final NDWrapper wrapper = this.wrapper;
                DeviceAuthorizationChecker.onOrderDialogClick(this.checker, wrapper, this.flag, dialogInterface, n);
                return;
            }
            case 0: {
                final NDWrapper wrapper2 = this.wrapper;
                DeviceAuthorizationChecker.onLicenseDialogClick(this.checker, wrapper2, this.flag, dialogInterface, n);
                return;
            }
        }
    }
}

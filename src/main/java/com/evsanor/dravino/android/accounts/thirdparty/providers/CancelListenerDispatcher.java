/*
 * Implements DialogInterface.OnCancelListener once and routes each cancel event to one of five
 * static handlers, chosen by an integer kind. The constructor stores the kind together with two
 * untyped values, and onCancel casts them to the types that the chosen handler expects. Callers
 * must pair each kind with matching target and argument objects.
 */
package com.evsanor.dravino.android.accounts.thirdparty.providers;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionChecker;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.fragment.BaseDialogFragment;
import com.evsanor.dravino.android.fragment.BaseFragment;
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;

public final class CancelListenerDispatcher
        implements DialogInterface.OnCancelListener {

    /**
     * Second value passed to the handler; its runtime type must match the kind.
     */
    public final Object argument;
    /**
     * 0 to 3 pick a specific handler; any other value falls through to the default branch.
     */
    public final int kind;
    /**
     * First value passed to the handler, usually the object that owns the dialog.
     */
    public final Object target;

    public CancelListenerDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // A kind that does not match its objects throws ClassCastException here, when the dialog
        // is cancelled, not at construction.
        switch (this.kind) {
            case 0:
                GenericSocialSignIn.onLibraryLinkDialogCancel((GenericSocialSignIn) this.target, (SocialSingInProvider.LibraryLinkProviderCallback) this.argument, dialogInterface);
                return;
            case 1:
                NetworkConnectionChecker.onConnectionDialogCancel((NDWrapper) this.target, (NetworkConnectionChecker) this.argument, dialogInterface);
                return;
            case 2:
                DeviceAuthorizationChecker.onErrorDialogDismissed((DeviceAuthorizationChecker) this.target, (NDWrapper) this.argument, dialogInterface);
                return;
            case 3:
                BaseDialogFragment.onDialogCancel((BaseDialogFragment) this.target, (DialogInterface.OnCancelListener) this.argument, dialogInterface);
                return;
            // The default covers kind 4 and any value outside 0 to 3.
            default:
                BaseFragment.onProgressDialogCancel((BaseFragment) this.target, (DialogInterface.OnCancelListener) this.argument, dialogInterface);
                return;
        }
    }
}

/*
 * Sends a dialog button press to a fragment handler chosen by kind. Kind 0 goes to the hub trial
 * confirmation and any other value goes to the list local-store handler. Both receive the dialog
 * and the button index unchanged.
 */
package com.evsanor.dravino.android.publications.fragment;

import android.content.DialogInterface;

public final class BasePublicationsDialogListener implements DialogInterface.OnClickListener {
    public final BasePublicationsFragment fragment;

    public final int kind;

    public BasePublicationsDialogListener(BasePublicationsFragment basePublicationsFragment, int i) {
        this.kind = i;
        this.fragment = basePublicationsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The fragment is cast only here, so a kind paired with the wrong fragment subclass fails
        // at press time rather than at construction.
        switch (this.kind) {
            case 0:
                PublicationsHubFragment.confirmTrialDialog((PublicationsHubFragment) this.fragment, dialogInterface, i);
                return;
            default:
                PublicationsListFragment.onLocalStoreDialogClicked((PublicationsListFragment) this.fragment, dialogInterface, i);
                return;
        }
    }
}

/*
 * Dialog button listener for MoreFragment. The int fixed at construction chooses between the two
 * static handlers. The fragment, the dialog and the pressed button value are forwarded unchanged.
 */
package com.evsanor.dravino.android.oem.fragment.more;

import android.content.DialogInterface;

public final class MoreFragmentDialogListener implements DialogInterface.OnClickListener {
    public final int id;
    public final MoreFragment fragment;

    public MoreFragmentDialogListener(MoreFragment moreFragment, int i) {
        this.id = i;
        this.fragment = moreFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.id) {
            case 0:
                MoreFragment.cancelDeauthorize(this.fragment, dialogInterface, i);
                return;
            // Any id other than 0 confirms account deletion, so an unexpected id leads to the
            // delete path rather than the cancel path.
            default:
                MoreFragment.confirmDeleteAccount(this.fragment, dialogInterface, i);
                return;
        }
    }
}

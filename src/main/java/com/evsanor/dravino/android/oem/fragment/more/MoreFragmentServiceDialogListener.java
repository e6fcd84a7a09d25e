/*
 * Dialog button listener that carries extra context into MoreFragment. The fragment, host and
 * Service are captured at construction and forwarded on click, together with the dialog and the
 * button value. The int picks deauthorize or delete-account confirmation.
 */
package com.evsanor.dravino.android.oem.fragment.more;

import android.content.DialogInterface;

import androidx.fragment.app.y_2;

import com.evsanor.dravino.android.core.Service;

public final class MoreFragmentServiceDialogListener implements DialogInterface.OnClickListener {
    public final int id;
    public final MoreFragment fragment;
    /**
     * Passed through unchanged to the handler. This class does not read it.
     */
    public final y_2 host;
    public final Service service;

    public MoreFragmentServiceDialogListener(MoreFragment moreFragment, y_2 host, Service service, int i) {
        this.id = i;
        this.fragment = moreFragment;
        this.host = host;
        this.service = service;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.id) {
            case 0:
                MoreFragment.confirmDeauthorize(this.fragment, this.host, this.service, dialogInterface, i);
                return;
            // Any id other than 0 confirms the delete-account action.
            default:
                MoreFragment.confirmDeleteAccountAction(this.fragment, this.host, this.service, dialogInterface, i);
                return;
        }
    }
}

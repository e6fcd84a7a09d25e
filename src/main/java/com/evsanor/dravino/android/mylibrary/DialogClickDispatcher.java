/*
 * Turns a dialog button click into a call to one of two OpenBookHelper hotspot-map handlers,
 * chosen by the kind fixed at construction. The fragment, dialog and button index are passed
 * through unchanged.
 */
package com.evsanor.dravino.android.mylibrary;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.RouterFragment;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int kind;
    public final RouterFragment fragment;

    public DialogClickDispatcher(RouterFragment routerFragment, int kind) {
        this.kind = kind;
        this.fragment = routerFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                OpenBookHelper.openHotspotMapFromMessage(this.fragment, dialogInterface, which);
                return;
            // Every kind except 0 takes this branch.
            default:
                OpenBookHelper.openHotspotMapOnClick(this.fragment, dialogInterface, which);
                return;
        }
    }
}

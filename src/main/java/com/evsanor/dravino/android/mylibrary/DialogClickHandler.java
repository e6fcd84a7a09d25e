/*
 * Dialog click listener that forwards to one of two static handlers. Kind 0 treats the owner as a
 * Kotlin Function0 for the close-book message; any other kind treats it as the
 * DownloadedViewViewModel whose delete was confirmed.
 */
package com.evsanor.dravino.android.mylibrary;

import android.content.DialogInterface;

import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel;

import kotlin.jvm.functions.Function0;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickHandler(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The cast depends on kind, so pairing an owner with the wrong kind fails with
        // ClassCastException at click time, not at construction.
        switch (this.kind) {
            case 0:
                OpenBookHelper.onCloseBookMessageClick((Function0) this.owner, dialogInterface, which);
                return;
            default:
                ToolbarActionsView.onDeleteConfirmed((DownloadedViewViewModel) this.owner, dialogInterface, which);
                return;
        }
    }
}

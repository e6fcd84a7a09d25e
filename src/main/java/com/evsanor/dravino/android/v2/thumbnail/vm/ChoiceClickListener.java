package com.evsanor.dravino.android.v2.thumbnail.vm;

import android.content.DialogInterface;

import com.evsanor.dravino.android.dialogs.AddVideoDialog;

/**
 * Dismiss-style listener of AddVideoDialog: a click runs the dialog's cancel handler.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public ChoiceClickListener(int i) {
        this.type = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only AddVideoDialog builds this listener (type 2); the other types' targets are gone.
        AddVideoDialog.onCancelClicked(dialogInterface, i);
    }
}

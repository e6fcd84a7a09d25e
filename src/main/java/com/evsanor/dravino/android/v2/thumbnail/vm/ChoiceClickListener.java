package com.evsanor.dravino.android.v2.thumbnail.vm;

import android.content.DialogInterface;

import com.evsanor.dravino.android.dialogs.AddVideoDialog;
import com.evsanor.dravino.android.rateus.RateUsManager;

/**
 * Shared dismiss-style listener. Types 0 and 1 have their own handlers, and every other value
 * falls through to the AddVideoDialog cancel handler.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public ChoiceClickListener(int i) {
        this.type = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                CatalogNewspaperViewVM.onDismissClick(dialogInterface, i);
                return;
            case 1:
                RateUsManager.onAskLaterDismissed(dialogInterface, i);
                return;
            default:
                AddVideoDialog.onCancelClicked(dialogInterface, i);
                return;
        }
    }
}

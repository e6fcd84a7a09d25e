/*
 * Routes a dialog button press on a NewspaperView to one of two static handlers, each getting the
 * dialog and the button index. Kind 0 goes to the redownload confirmation and every other kind to
 * the general dialog choice handler.
 */
package com.evsanor.dravino.android;

import android.content.DialogInterface;

public final class NewspaperViewDialogClickListener implements DialogInterface.OnClickListener {
    
    public final int kind;
    public final NewspaperView view;

    public NewspaperViewDialogClickListener(NewspaperView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                NewspaperView.onRedownloadConfirmed(view, dialog, which);
                break;
            default:
                NewspaperView.handleDialogChoice(view, dialog, which);
                break;
        }
    }
}

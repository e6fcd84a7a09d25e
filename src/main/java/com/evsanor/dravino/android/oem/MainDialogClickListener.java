/*
 * Routes clicks on dialog buttons to one of four static handlers on Main. The kind value, set once
 * in the constructor, picks the handler, so one class can serve several dialogs.
 */
package com.evsanor.dravino.android.oem;

import android.content.DialogInterface;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final Main main;
    public final int kind;

    public MainDialogClickListener(Main main, int i) {
        this.kind = i;
        this.main = main;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(this.kind) {
            case 0:
                Main.handleFirstDialogClick(this.main, dialogInterface, i);
                return;
            case 1:
                Main.handleSecondDialogClick(this.main, dialogInterface, i);
                return;
            case 2:
                Main.handleThirdDialogClick(this.main, dialogInterface, i);
                return;
            // Any kind other than 0, 1 or 2, negative values included, falls through to the fourth
            // handler. The button index i is passed on unchanged.
            default:
                Main.handleFourthDialogClick(this.main, dialogInterface, i);
                return;
        }
    }
}

/*
 * Forwards a dialog cancel to one of two static HotzoneController handlers, choosing by kind and
 * passing the stored controller along with the dialog.
 */
package com.evsanor.dravino.android.core.hotzone;

import android.content.DialogInterface;

public final class ControllerDialogCancelListener implements DialogInterface.OnCancelListener
{
    public final HotzoneController controller;
    public final int kind;

    public ControllerDialogCancelListener(HotzoneController controller, int kind)
    {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // Only 0 is singled out; any other kind, including negative values, reaches the cancel
        // handler.
        switch (kind)
        {
            case 0:
                HotzoneController.onFencingDialogDismiss(controller, dialog);
                return;

            default:
                HotzoneController.onFencingDialogCancel(controller, dialog);
        }//switch
    }//onCancel(*)
}

/*
 * Forwards a dialog button click to one of two static HotzoneController handlers, choosing by kind
 * and passing the stored controller, dialog and button index.
 */
package com.evsanor.dravino.android.core.hotzone;

import android.content.DialogInterface;

public final class ControllerDialogClickListener implements DialogInterface.OnClickListener
{
    public final HotzoneController controller;
    public final int kind;

    public ControllerDialogClickListener(HotzoneController controller, int kind)
    {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Only 0 reaches the positive handler; every other kind goes to the neutral handler,
        // whichever button was pressed.
        switch (kind)
        {
            case 0:
                HotzoneController.onFencingDialogPositive(controller, dialog, which);
                return;

            default:
                HotzoneController.onFencingDialogNeutral(controller, dialog, which);
        }//switch
    }//onClick(*)
}

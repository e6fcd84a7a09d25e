/*
 * Forwards a dialog button click to one of two static HotzoneController methods, passing the
 * stored activity along with the dialog and button index.
 */
package com.evsanor.dravino.android.core.hotzone;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener
{
    public final Activity activity;
    public final int kind;

    public ActivityDialogClickListener(Activity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Only 0 leads to the app details settings; any other kind, not just 1, takes the location
        // source settings path.
        switch (kind)
        {
            case 0:
                HotzoneController.openAppDetailsSettings(activity, dialog, which);
                return;

            default:
                HotzoneController.openLocationSourceSettings(activity, dialog, which);
        }//switch
    }//onClick(*)
}

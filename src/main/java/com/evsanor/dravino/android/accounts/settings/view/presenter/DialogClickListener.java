/*
 * Routes a dialog button click to one of several static handlers, chosen by a mode integer fixed
 * at construction. The stored callback, the dialog and the clicked button index are passed through
 * unchanged to the chosen handler.
 */
package com.evsanor.dravino.android.accounts.settings.view.presenter;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.utils.ActivityKt;
import com.evsanor.dravino.android.dialogs.NetworkErrorDialog;
import com.evsanor.dravino.android.v2.thumbnail.vm.CatalogNewspaperViewVM$autoDownload$1;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Function0 callback;
    public final int mode;

    public DialogClickListener(Function0 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0 to 4 each have a dedicated handler; any other value, such as 5 or -1, goes to
        // the network error dialog's negative-click handler.
        switch (this.mode) {
        case 0:
            UserInfoPresenter.dismissAndCloseScreen(callback, dialog, which);
            break;
        case 1:
            ActivityKt.dismissThenInvokeCancel(callback, dialog, which);
            break;
        case 2:
            ActivityKt.dismissThenInvokeOk(callback, dialog, which);
            break;
        case 3:
            CatalogNewspaperViewVM$autoDownload$1.onCancelClick(callback,
                    dialog, which);
            break;
        case 4:
            NetworkErrorDialog.onPositiveClick(callback, dialog, which);
            break;
        default:
            NetworkErrorDialog.onNegativeClick(callback, dialog, which);
            break;
        }
    }
}

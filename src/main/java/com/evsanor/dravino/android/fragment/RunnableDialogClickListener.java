/*
 * Dialog button listener that wraps a Runnable. On click it hands the Runnable, the dialog and the
 * button code to one of six static handlers spread across the base fragments, the radio screen and
 * the comments thread view.
 */
package com.evsanor.dravino.android.fragment;

import android.content.DialogInterface;

import com.evsanor.dravino.android.radio.v2.ui.RadioFragment;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;

public final class RunnableDialogClickListener implements DialogInterface.OnClickListener {
    public final int id;

    public final Runnable runnable;

    public RunnableDialogClickListener(Runnable runnable, int i) {
        this.id = i;
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Ids 0 to 4 map one to one onto handlers, and each case returns, so only one handler runs
        // per click.
        switch (this.id) {
            case 0:
                BaseDialogFragment.onAlertDialogDismiss(this.runnable, dialogInterface, i);
                return;
            case 1:
                BaseFragment.onAlertDialogDismiss(this.runnable, dialogInterface, i);
                return;
            case 2:
                RadioFragment.runAlertDismissAction(this.runnable, dialogInterface, i);
                return;
            case 3:
                RadioFragment.runAlertOkAction(this.runnable, dialogInterface, i);
                return;
            case 4:
                RadioFragment.runAlertNeutralAction(this.runnable, dialogInterface, i);
                return;
            // Any id of 5 or more, or below 0, goes to the comments view's run-and-dismiss
            // handler.
            default:
                BaseCommentsThreadView.runAndDismiss(this.runnable, dialogInterface, i);
                return;
        }
    }
}

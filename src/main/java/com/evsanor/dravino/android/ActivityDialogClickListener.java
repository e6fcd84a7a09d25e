/*
 * One listener class serves two dialog callbacks: the constructor fixes an index and an untyped
 * target, and onClick passes the dialog and the clicked button index unchanged to a static
 * handler.
 */
package com.evsanor.dravino.android;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

// Forwards a dialog click to the handler selected by index
public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object target;

    public ActivityDialogClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any index other than 0 takes the default branch, so the target must then be a
        // MyLibraryItem or the cast throws ClassCastException.
        switch (this.index) {
            case 0:
                BaseActivity.savePostponeSleep((BaseActivity) this.target, dialogInterface, i);
                return;
            default:
                BaseActivity.stopItemDownloadOnCancel((MyLibraryItem) this.target, dialogInterface, i);
                return;
        }
    }
}

/*
 * A dialog cancel listener that forwards the cancelled dialog to one of two static methods, chosen
 * by the mode given at construction.
 */
package com.evsanor.dravino.android.devicemanagement;

import android.content.DialogInterface;

import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM;

public final /* synthetic */ class DeviceManagementCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public DeviceManagementCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Only 0 reaches DeviceManagementFragment; every other value goes to
        // DownloadedNewspaperViewVM.
        switch (this.mode) {
            case 0:
            DeviceManagementFragment.onDialogCanceled(dialog);
            break;

            default:
            DownloadedNewspaperViewVM.dismissDialog(dialog);
        }
    }
}

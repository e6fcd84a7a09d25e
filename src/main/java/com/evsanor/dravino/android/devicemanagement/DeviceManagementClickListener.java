/*
 * A click listener that passes the held fragment and the clicked view to one of two static
 * DeviceManagementFragment methods, chosen by mode.
 */
package com.evsanor.dravino.android.devicemanagement;

import android.view.View;

public final /* synthetic */ class DeviceManagementClickListener implements View.OnClickListener {
    public final int mode;
    public final DeviceManagementFragment fragment;

    public DeviceManagementClickListener(DeviceManagementFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls onBackButtonClick; any other value, negatives included, calls
        // onToolbarNavigationClick.
        switch (this.mode) {
            case 0:
            DeviceManagementFragment.onBackButtonClick(this.fragment, view);
            break;

            default:
            DeviceManagementFragment.onToolbarNavigationClick(this.fragment, view);
        }
    }
}

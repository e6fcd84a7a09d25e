/*
 * Sends a dialog click to one of six static SettingsAllFragment handlers, chosen by action. The
 * fragment stored at construction and the dialog and button index from the click are passed
 * through unchanged. Actions 0 through 4 select the first through fifth handlers in order.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all;

import android.content.DialogInterface;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SettingsAllFragment fragment;

    public SettingsDialogClickListener(SettingsAllFragment settingsAllFragment, int action) {
        this.action = action;
        this.fragment = settingsAllFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every action value reaches a handler, because the default branch covers anything outside
        // 0 to 4.
        switch (this.action) {
            case 0:
                SettingsAllFragment.onFirstDialogClick(this.fragment, dialogInterface, which);
                return;
            case 1:
                SettingsAllFragment.onSecondDialogClick(this.fragment, dialogInterface, which);
                return;
            case 2:
                SettingsAllFragment.onThirdDialogClick(this.fragment, dialogInterface, which);
                return;
            case 3:
                SettingsAllFragment.onFourthDialogClick(this.fragment, dialogInterface, which);
                return;
            case 4:
                SettingsAllFragment.onFifthDialogClick(this.fragment, dialogInterface, which);
                return;
            default:
                // Any value other than 0 to 4 lands here. For example, both 7 and -1 call
                // onSixthDialogClick.
                SettingsAllFragment.onSixthDialogClick(this.fragment, dialogInterface, which);
                return;
        }
    }
}

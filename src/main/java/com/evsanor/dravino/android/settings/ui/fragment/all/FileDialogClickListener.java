/*
 * Sends a dialog button click to one of two static SettingsAllFragment handlers, along with the
 * fragment and file stored at construction. An action of 0 selects onFirstFileDialogClick. Every
 * other value, including negatives, selects onSecondFileDialogClick.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all;

import android.content.DialogInterface;

import java.io.File;

public final class FileDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SettingsAllFragment fragment;
    public final File file;

    public FileDialogClickListener(SettingsAllFragment settingsAllFragment, File file, int action) {
        this.action = action;
        this.fragment = settingsAllFragment;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog and the button index are passed on unchanged, so each handler decides what
        // the button means.
        switch (this.action) {
            case 0:
                SettingsAllFragment.onFirstFileDialogClick(this.fragment, this.file, dialogInterface, which);
                return;
            default:
                SettingsAllFragment.onSecondFileDialogClick(this.fragment, this.file, dialogInterface, which);
                return;
        }
    }
}

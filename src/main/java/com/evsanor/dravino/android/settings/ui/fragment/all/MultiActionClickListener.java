/*
 * Sends a dialog click to one of three SettingsAllFragment handlers, selected by action, along
 * with a single untyped argument. The argument's runtime type must match the action: a
 * DataAccessAdapter for 0, a String array for 1, and an EditText for any other value.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evsanor.dravino.android.settings.ui.fragment.all.adapter.DataAccessAdapter;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Declared as Object so one class can carry three kinds of payload. The matching cast happens
     * only when onClick runs.
     */
    public final Object argument;
    public final SettingsAllFragment fragment;

    public MultiActionClickListener(Object argument, SettingsAllFragment settingsAllFragment, int action) {
        this.action = action;
        this.argument = argument;
        this.fragment = settingsAllFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                SettingsAllFragment.onDataAccessDialogClick((DataAccessAdapter) this.argument, this.fragment, dialogInterface, which);
                return;
            case 1:
                SettingsAllFragment.onItemsDialogClick((String[]) this.argument, this.fragment, dialogInterface, which);
                return;
            default:
                // Any action other than 0 or 1 ends up here. A mismatched argument throws
                // ClassCastException when the button is pressed, not when the listener is built.
                SettingsAllFragment.onInputDialogClick((EditText) this.argument, this.fragment, dialogInterface, which);
                return;
        }
    }
}

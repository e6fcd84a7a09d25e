/*
 * Dialog click listener used by two library screens: it holds an AutoCleanUpPeriods and, on click,
 * passes it with the dialog and the click index to MyLibraryFragment or
 * OemMyLibrarySeeAllFragment, chosen by id.
 */
package com.evsanor.dravino.android.fragment;

import android.content.DialogInterface;

import com.evsanor.dravino.android.oem.fragment.OemMyLibrarySeeAllFragment;
import com.evsanor.dravino.android.settings.model.AutoCleanUpPeriods;

public final class AutoCleanUpDialogClickListener implements DialogInterface.OnClickListener {
    public final int id;

    public final AutoCleanUpPeriods periods;

    public AutoCleanUpDialogClickListener(AutoCleanUpPeriods autoCleanUpPeriods, int i) {
        this.id = i;
        this.periods = autoCleanUpPeriods;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int id = this.id;
        // Id 0 goes to MyLibraryFragment and every other id goes to the OEM see-all screen; the
        // int argument is the dialog's clicked position or button code, passed on unchanged.
        if (id == 0) {
            MyLibraryFragment.applyCleanUpPeriod(this.periods, dialogInterface, i);
        } else {
            OemMyLibrarySeeAllFragment.onCleanupPeriodChosen(this.periods, dialogInterface, i);
        }
    }
}

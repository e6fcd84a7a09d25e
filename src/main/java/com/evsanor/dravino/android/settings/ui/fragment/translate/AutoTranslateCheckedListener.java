/*
 * Forwards a compound button's checked-state changes to one of two static handlers on
 * AutoTranslateSettingsFragment, chosen by the integer given at construction.
 */
package com.evsanor.dravino.android.settings.ui.fragment.translate;

import android.widget.CompoundButton;

public final class AutoTranslateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // selects which fragment handler this listener forwards to
    public final int switchValue;
    /**
     * Passed as the first argument to whichever static handler runs.
     */
    public final AutoTranslateSettingsFragment fragment;

    public AutoTranslateCheckedListener(AutoTranslateSettingsFragment fragment, int switchValue) {
        this.switchValue = switchValue;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only 0 is matched exactly; any other value, such as 1 or -1, goes to onPromptChecked.
        switch (switchValue) {
            case 0:
                AutoTranslateSettingsFragment.onAutoTranslateChecked(fragment, buttonView, isChecked);
                return;
            default:
                AutoTranslateSettingsFragment.onPromptChecked(fragment, buttonView, isChecked);
                return;
        }
    }
}

/*
 * Forwards view clicks to one of two static handlers on AutoTranslateSettingsFragment, picked by
 * the integer passed in with the fragment.
 */
package com.evsanor.dravino.android.settings.ui.fragment.translate;

import android.view.View;

public final class AutoTranslateClickListener implements View.OnClickListener {
    // selects which fragment handler this listener forwards to
    public final int listenerValue;
    public final AutoTranslateSettingsFragment fragment;

    public AutoTranslateClickListener(AutoTranslateSettingsFragment fragment, int listenerValue) {
        this.listenerValue = listenerValue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Value 0 reaches the disclaimer handler; every other value, not only 1, falls through to
        // onBackClick.
        switch (listenerValue) {
            case 0:
                AutoTranslateSettingsFragment.onDisclaimerClick(fragment, v);
                return;
            default:
                AutoTranslateSettingsFragment.onBackClick(fragment, v);
                return;
        }
    }
}

/*
 * Stores a per-key ViewMode in the custom user settings obtained through ServiceLocator, saved as
 * the enum constant's name under a key the caller supplies. The getter parses that name back and
 * falls back to a default.
 */
package com.evsanor.dravino.android.localstore.settings;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.localstore.ViewMode;

import timber.log.Timber;

public class UserSettings {
    public static ViewMode getNewspapersViewMode(String literal, ViewMode defaultValue) {
        try {
            return ViewMode.valueOf(ServiceLocator.getInstance()
                    .getUserSettings()
                    .getCustom()
                    .getString(literal, defaultValue.name()));
        } catch (Throwable e) {
            // Any failure, such as a stored name that no longer matches a ViewMode constant, is
            // logged and the key is removed, so later reads return the default without hitting the
            // same error.
            Timber.e(e);
            ServiceLocator.getInstance()
                    .getUserSettings()
                    .getCustom()
                    .edit()
                    .remove(literal)
                    .apply();
            return defaultValue;
        }
    }
    
    /**
     * Writes viewMode.name(), the same form the getter turns back into a constant with
     * ViewMode.valueOf.
     */
    public static void setNewspapersViewMode(ViewMode viewMode, String literal) {
        ServiceLocator.getInstance()
                .getUserSettings()
                .getCustom()
                .edit()
                .putString(literal, viewMode.name())
                .apply();
    }
}

package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.auth.migration.Migrator;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import cr.a_2;
import ln.d_2;

/**
 * Builds a DeviceAuthorizationManager from four a_2 providers. The providers are only stored here
 * and are not resolved until get() is called.
 */
public final class DeviceAuthorizationManager_Factory implements d_2 {
    private final a_2 userSettingsProvider;

    private final a_2 generalInfoProvider;

    private final a_2 serviceManagerProvider;

    private final a_2 migratorProvider;

    public DeviceAuthorizationManager_Factory(final a_2 userSettingsProvider, final a_2 generalInfoProvider, final a_2 serviceManagerProvider, final a_2 migratorProvider) {
        this.userSettingsProvider = userSettingsProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.migratorProvider = migratorProvider;
    }

    /**
     * Same as the constructor. All four parameters share type a_2, so swapping two of them
     * compiles and fails only at the casts in get().
     */
    public static DeviceAuthorizationManager_Factory create(a_2 userSettingsProvider, a_2 generalInfoProvider, a_2 serviceManagerProvider, a_2 migratorProvider) {
        return new DeviceAuthorizationManager_Factory(userSettingsProvider, generalInfoProvider, serviceManagerProvider, migratorProvider);
    }

    public static DeviceAuthorizationManager newInstance(UserSettings userSettings, GeneralInfo generalInfo, ServiceManager serviceManager, Migrator migrator) {
        return new DeviceAuthorizationManager(userSettings, generalInfo, serviceManager, migrator);
    }

    /**
     * Resolves every provider on each call, so each call builds a new manager. A provider that
     * yields the wrong type throws ClassCastException here.
     */
    @Override
    public DeviceAuthorizationManager get() {
        return DeviceAuthorizationManager_Factory.newInstance((UserSettings) this.userSettingsProvider.get(), (GeneralInfo) this.generalInfoProvider.get(), (ServiceManager) this.serviceManagerProvider.get(), (Migrator) this.migratorProvider.get());
    }
}

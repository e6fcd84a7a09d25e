package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.auth.migration.Migrator;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a DeviceAuthorizationManager from four Provider providers. The providers are only stored here
 * and are not resolved until get() is called.
 */
public final class DeviceAuthorizationManager_Factory implements Factory {
    private final Provider userSettingsProvider;

    private final Provider generalInfoProvider;

    private final Provider serviceManagerProvider;

    private final Provider migratorProvider;

    public DeviceAuthorizationManager_Factory(final Provider userSettingsProvider, final Provider generalInfoProvider, final Provider serviceManagerProvider, final Provider migratorProvider) {
        this.userSettingsProvider = userSettingsProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.migratorProvider = migratorProvider;
    }

    /**
     * Same as the constructor. All four parameters share type Provider, so swapping two of them
     * compiles and fails only at the casts in get().
     */
    public static DeviceAuthorizationManager_Factory create(Provider userSettingsProvider, Provider generalInfoProvider, Provider serviceManagerProvider, Provider migratorProvider) {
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

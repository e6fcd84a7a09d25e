/*
 * Builds MainViewModel instances for Dagger from four providers. Each get call pulls one value
 * from every provider, casts each to its expected type, and hands the four to newInstance, which
 * calls the constructor. The static create method is a shortcut for the constructor. The static
 * newInstance method builds a view model from dependencies that are already resolved.
 */
package com.evsanor.dravino.android.oem;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class MainViewModel_Factory implements Factory {
    /**
     * The fields are declared in alphabetical order, but the constructor assigns them by name, so
     * only the parameter order matters to callers.
     */
    private final Provider appConfigurationProvider;
    private final Provider deviceAuthorizationManagerProvider;
    private final Provider serviceManagerProvider;
    private final Provider userSettingsProvider;

    /**
     * The order is configuration, settings, service manager, then device authorization. Every
     * parameter is an untyped Provider, so swapping two of them compiles and only fails with
     * ClassCastException when get runs.
     */
    public MainViewModel_Factory(Provider appConfigurationProvider, Provider userSettingsProvider, Provider serviceManagerProvider, Provider deviceAuthorizationManagerProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.deviceAuthorizationManagerProvider = deviceAuthorizationManagerProvider;
    }

    @Override // Provider
    public MainViewModel get() {
        // The providers are queried on every call, so whether two view models share a dependency
        // depends on how each provider is scoped.
        return newInstance((AppConfiguration) this.appConfigurationProvider.get(), (UserSettings) this.userSettingsProvider.get(), (ServiceManager) this.serviceManagerProvider.get(), (DeviceAuthorizationManager) this.deviceAuthorizationManagerProvider.get());
    }

    public static MainViewModel_Factory create(Provider appConfigurationProvider, Provider userSettingsProvider, Provider serviceManagerProvider, Provider deviceAuthorizationManagerProvider) {
        return new MainViewModel_Factory(appConfigurationProvider, userSettingsProvider, serviceManagerProvider, deviceAuthorizationManagerProvider);
    }

    /**
     * Skips the providers entirely and passes the four arguments straight to the constructor in
     * the same order.
     */
    public static MainViewModel newInstance(AppConfiguration appConfiguration, UserSettings userSettings, ServiceManager serviceManager, DeviceAuthorizationManager deviceAuthorizationManager) {
        return new MainViewModel(appConfiguration, userSettings, serviceManager, deviceAuthorizationManager);
    }
}

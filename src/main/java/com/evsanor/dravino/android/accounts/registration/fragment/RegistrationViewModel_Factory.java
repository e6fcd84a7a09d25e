/*
 * Builds RegistrationViewModel instances for Dagger from five providers. On every call, get
 * fetches one value from each provider and passes them to newInstance, which calls the view model
 * constructor. Nothing is cached here, so each get returns a new view model. The static create and
 * newInstance let callers build the factory or a view model without an existing instance.
 */
package com.evsanor.dravino.android.accounts.registration.fragment;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<GeneralInfo> generalInfoProvider;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<UserSettings> userSettingsProvider;

    /**
     * Constructor order is analytics, configuration, general info, user settings, service manager.
     * This is the same order get passes to the view model, while the fields are declared
     * alphabetically.
     */
    public RegistrationViewModel_Factory(Provider<AnalyticsService> analyticsServiceProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<GeneralInfo> generalInfoProvider, Provider<UserSettings> userSettingsProvider, Provider<ServiceManager> serviceManagerProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    public static RegistrationViewModel_Factory create(Provider<AnalyticsService> analyticsServiceProvider, Provider<AppConfiguration> appConfigurationProvider, Provider<GeneralInfo> generalInfoProvider, Provider<UserSettings> userSettingsProvider, Provider<ServiceManager> serviceManagerProvider) {
        return new RegistrationViewModel_Factory(analyticsServiceProvider, appConfigurationProvider, generalInfoProvider, userSettingsProvider, serviceManagerProvider);
    }

    @Override
    public RegistrationViewModel get() {
        // Java evaluates arguments left to right, so the providers are queried in
        // constructor-argument order. A provider with side effects runs in that order.
        return newInstance(this.analyticsServiceProvider.get(), this.appConfigurationProvider.get(), this.generalInfoProvider.get(), this.userSettingsProvider.get(), this.serviceManagerProvider.get());
    }

    public static RegistrationViewModel newInstance(AnalyticsService analyticsService, AppConfiguration appConfiguration, GeneralInfo generalInfo, UserSettings userSettings, ServiceManager serviceManager) {
        return new RegistrationViewModel(analyticsService, appConfiguration, generalInfo, userSettings, serviceManager);
    }
}

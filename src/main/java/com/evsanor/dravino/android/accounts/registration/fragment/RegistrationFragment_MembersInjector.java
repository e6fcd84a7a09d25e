/*
 * Sets a RegistrationFragment's three injected fields from Dagger providers. The injector holds
 * one provider per field. On every call, injectMembers asks each provider for a value and hands it
 * to a static setter. Those setters can also be called directly to fill one field at a time.
 */
package com.evsanor.dravino.android.accounts.registration.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RegistrationFragment_MembersInjector implements MembersInjector<RegistrationFragment> {
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<UserSettings> userSettingsProvider;
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public RegistrationFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider, Provider<UserSettings> userSettingsProvider, Provider<AppConfiguration> appConfigurationProvider) {
        this.viewModelProvider = viewModelProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    public static MembersInjector<RegistrationFragment> create(Provider<ViewModelProvider.Factory> viewModelProvider, Provider<UserSettings> userSettingsProvider, Provider<AppConfiguration> appConfigurationProvider) {
        return new RegistrationFragment_MembersInjector(viewModelProvider, userSettingsProvider, appConfigurationProvider);
    }

    /**
     * Fields are written in a fixed order: view model factory, user settings, then app
     * configuration. Each call queries the providers again and caches nothing, so a provider that
     * builds new objects yields fresh instances for each injection.
     */
    public void injectMembers(RegistrationFragment registrationFragment) {
        injectViewModelProvider(registrationFragment, this.viewModelProvider.get());
        injectUserSettings(registrationFragment, this.userSettingsProvider.get());
        injectAppConfiguration(registrationFragment, this.appConfigurationProvider.get());
    }

    public static void injectViewModelProvider(RegistrationFragment registrationFragment, ViewModelProvider.Factory factory) {
        // Assigns the field directly, so the field must be visible within this package. The setter
        // does no null check and stores whatever it receives.
        registrationFragment.viewModelProvider = factory;
    }

    public static void injectUserSettings(RegistrationFragment registrationFragment, UserSettings userSettings) {
        registrationFragment.userSettings = userSettings;
    }

    public static void injectAppConfiguration(RegistrationFragment registrationFragment, AppConfiguration appConfiguration) {
        registrationFragment.appConfiguration = appConfiguration;
    }
}

/*
 * Dagger MembersInjector that sets three MyLibraryFragment fields: app configuration, view-model
 * factory and user settings. injectMembers resolves each Provider and writes it through a public
 * static setter. Any one setter can also be called alone to set a single field.
 */
package com.evsanor.dravino.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class MyLibraryFragment_MembersInjector implements MembersInjector<MyLibraryFragment> {
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<ViewModelProvider.Factory> viewModelProvider;
    private final Provider<UserSettings> userSettingsProvider;

    /**
     * Stores Providers rather than values, so the dependencies are looked up at each injection,
     * not when the injector is built.
     */
    public MyLibraryFragment_MembersInjector(Provider<AppConfiguration> appConfigurationProvider, Provider<ViewModelProvider.Factory> viewModelProvider, Provider<UserSettings> userSettingsProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.viewModelProvider = viewModelProvider;
        this.userSettingsProvider = userSettingsProvider;
    }

    public static MembersInjector<MyLibraryFragment> create(Provider<AppConfiguration> appConfigurationProvider, Provider<ViewModelProvider.Factory> viewModelProvider, Provider<UserSettings> userSettingsProvider) {
        return new MyLibraryFragment_MembersInjector(appConfigurationProvider, viewModelProvider, userSettingsProvider);
    }

    /**
     * A plain field write with no null check; a null passed in reaches the fragment as is.
     */
    public static void injectAppConfiguration(MyLibraryFragment instance, AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }

    public static void injectViewModelProvider(MyLibraryFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    public static void injectUserSettings(MyLibraryFragment instance, UserSettings userSettings) {
        instance.userSettings = userSettings;
    }

    @Override
    public void injectMembers(MyLibraryFragment instance) {
        // Fields are written in a fixed order: configuration, factory, then settings. If a
        // Provider throws, the later fields stay unset and the fragment is left partly injected.
        injectAppConfiguration(instance, appConfigurationProvider.get());
        injectViewModelProvider(instance, viewModelProvider.get());
        injectUserSettings(instance, userSettingsProvider.get());
    }
}

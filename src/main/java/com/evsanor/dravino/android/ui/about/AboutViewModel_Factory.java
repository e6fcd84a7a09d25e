/*
 * Builds AboutViewModel instances for Dagger from a GeneralInfo and an AppConfiguration. get takes
 * a fresh value from each provider and passes both to newInstance, which calls the constructor
 * directly, so every get call returns a new view model.
 */
package com.evsanor.dravino.android.ui.about;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<GeneralInfo> generalInfoProvider;

    /**
     * The providers come in the order GeneralInfo, then AppConfiguration, which matches the view
     * model constructor; create takes the same order.
     */
    public AboutViewModel_Factory(Provider<GeneralInfo> provider, Provider<AppConfiguration> provider2) {
        this.generalInfoProvider = provider;
        this.appConfigurationProvider = provider2;
    }

    public static AboutViewModel_Factory create(Provider<GeneralInfo> provider, Provider<AppConfiguration> provider2) {
        return new AboutViewModel_Factory(provider, provider2);
    }

    public static AboutViewModel newInstance(GeneralInfo generalInfo, AppConfiguration appConfiguration) {
        return new AboutViewModel(generalInfo, appConfiguration);
    }

    @Override
    public AboutViewModel get() {
        return newInstance((GeneralInfo) this.generalInfoProvider.get(), (AppConfiguration) this.appConfigurationProvider.get());
    }
}

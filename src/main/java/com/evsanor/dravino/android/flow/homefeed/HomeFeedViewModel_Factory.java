/*
 * Dagger Factory that builds HomeFeedViewModel from three Providers: app configuration, user
 * settings and analytics service. create only stores the providers. Each get call resolves all
 * three and hands them to newInstance. newInstance calls the constructor directly, so code that
 * already holds the concrete dependencies can skip the providers.
 */
package com.evsanor.dravino.android.flow.homefeed;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

public final class HomeFeedViewModel_Factory implements Factory<HomeFeedViewModel> {
    private final Provider<AppConfiguration> appConfigurationProvider;

    private final Provider<UserSettings> userSettingsProvider;

    private final Provider<AnalyticsService> analyticsServiceProvider;

    public HomeFeedViewModel_Factory(Provider<AppConfiguration> appConfigurationProvider, Provider<UserSettings> userSettingsProvider, Provider<AnalyticsService> analyticsServiceProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public HomeFeedViewModel get() {
        // The providers are resolved in constructor-argument order on every call, so each get
        // returns a new view model; whether the dependencies inside are shared depends on each
        // Provider's scoping.
        return newInstance(appConfigurationProvider.get(), userSettingsProvider.get(), analyticsServiceProvider.get());
    }

    public static HomeFeedViewModel_Factory create(Provider<AppConfiguration> appConfigurationProvider, Provider<UserSettings> userSettingsProvider, Provider<AnalyticsService> analyticsServiceProvider) {
        return new HomeFeedViewModel_Factory(appConfigurationProvider, userSettingsProvider, analyticsServiceProvider);
    }

    /**
     * No null checks here; whatever is passed reaches the HomeFeedViewModel constructor unchanged.
     */
    public static HomeFeedViewModel newInstance(AppConfiguration appConfiguration, UserSettings userSettings, AnalyticsService analyticsService) {
        return new HomeFeedViewModel(appConfiguration, userSettings, analyticsService);
    }
}

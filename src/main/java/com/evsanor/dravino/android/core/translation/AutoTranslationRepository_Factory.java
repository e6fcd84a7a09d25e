/*
 * Dagger factory that builds AutoTranslationRepository instances from the app configuration, user
 * settings and an analytics service. The static create stores the three providers, and get() asks
 * each of them for a value in constructor order before calling the constructor through
 * newInstance.
 */
package com.evsanor.dravino.android.core.translation;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

public final class AutoTranslationRepository_Factory implements dagger.internal.Factory<AutoTranslationRepository> {
    private final javax.inject.Provider<AnalyticsService> analyticsServiceProvider;
    private final javax.inject.Provider<AppConfiguration> appConfigurationProvider;
    private final javax.inject.Provider<UserSettings> userSettingsProvider;

    /**
     * Arguments arrive as configuration, settings, analytics, which is not the order the fields
     * are declared in.
     */
    public AutoTranslationRepository_Factory(javax.inject.Provider<AppConfiguration> provider, javax.inject.Provider<UserSettings> provider2, javax.inject.Provider<AnalyticsService> provider3) {
        this.appConfigurationProvider = provider;
        this.userSettingsProvider = provider2;
        this.analyticsServiceProvider = provider3;
    }

    public static AutoTranslationRepository_Factory create(javax.inject.Provider<AppConfiguration> provider, javax.inject.Provider<UserSettings> provider2, javax.inject.Provider<AnalyticsService> provider3) {
        return new AutoTranslationRepository_Factory(provider, provider2, provider3);
    }

    public static AutoTranslationRepository newInstance(AppConfiguration appConfiguration, UserSettings userSettings, AnalyticsService analyticsService) {
        return new AutoTranslationRepository(appConfiguration, userSettings, analyticsService);
    }

    /**
     * A new repository is built on every call, and any reuse of instances depends on how the
     * providers are scoped.
     */
    @Override
    public AutoTranslationRepository get() {
        return newInstance(this.appConfigurationProvider.get(), this.userSettingsProvider.get(), this.analyticsServiceProvider.get());
    }
}

package com.evsanor.dravino.android.core.translation;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

/**
 * Each get() reads all three providers and returns a new AutoTranslationRepository. This class
 * keeps no instance of its own.
 */
public final class AutoTranslationRepository_Factory implements ln.d_2<AutoTranslationRepository> {
    private final cr.a_2<AnalyticsService> analyticsServiceProvider;
    private final cr.a_2<AppConfiguration> appConfigurationProvider;
    private final cr.a_2<UserSettings> userSettingsProvider;

    /**
     * Parameters come in as configuration, settings, analytics, which differs from the field
     * order. create and newInstance use the same order.
     */
    public AutoTranslationRepository_Factory(cr.a_2<AppConfiguration> provider, cr.a_2<UserSettings> provider2, cr.a_2<AnalyticsService> provider3) {
        this.appConfigurationProvider = provider;
        this.userSettingsProvider = provider2;
        this.analyticsServiceProvider = provider3;
    }

    public static AutoTranslationRepository_Factory create(cr.a_2<AppConfiguration> provider, cr.a_2<UserSettings> provider2, cr.a_2<AnalyticsService> provider3) {
        return new AutoTranslationRepository_Factory(provider, provider2, provider3);
    }

    public static AutoTranslationRepository newInstance(AppConfiguration appConfiguration, UserSettings userSettings, AnalyticsService analyticsService) {
        return new AutoTranslationRepository(appConfiguration, userSettings, analyticsService);
    }

    @Override
    public AutoTranslationRepository get() {
        return newInstance(this.appConfigurationProvider.get(), this.userSettingsProvider.get(), this.analyticsServiceProvider.get());
    }
}

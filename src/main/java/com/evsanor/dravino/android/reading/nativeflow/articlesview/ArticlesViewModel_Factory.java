/*
 * Dagger factory that builds an ArticlesViewModel from an analytics service and an advertisement
 * framework, each fetched from its own Provider.
 */
package com.evsanor.dravino.android.reading.nativeflow.articlesview;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

public final class ArticlesViewModel_Factory implements Factory {
    private final Provider advertisementFrameworkProvider;
    private final Provider analyticsServiceProvider;

    public ArticlesViewModel_Factory(Provider analyticsServiceProvider, Provider advertisementFrameworkProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.advertisementFrameworkProvider = advertisementFrameworkProvider;
    }

    public static ArticlesViewModel_Factory create(Provider analyticsServiceProvider, Provider advertisementFrameworkProvider) {
        return new ArticlesViewModel_Factory(analyticsServiceProvider, advertisementFrameworkProvider);
    }

    /**
     * Static construction path that needs no providers, usable when both dependencies are already
     * at hand.
     */
    public static ArticlesViewModel newInstance(AnalyticsService analyticsService, AdvertisementFramework advertisementFramework) {
        return new ArticlesViewModel(analyticsService, advertisementFramework);
    }

    @Override
    public ArticlesViewModel get() {
        // Each get() asks both providers again and returns a new view model, so view models are
        // never reused by this factory; whether dependencies are shared depends on the providers.
        return newInstance((AnalyticsService) this.analyticsServiceProvider.get(), (AdvertisementFramework) this.advertisementFrameworkProvider.get());
    }
}

/*
 * Dagger factory that builds a WebVideoViewModel from an RSS user access use case and an analytics
 * service. get() resolves both providers and passes the results to newInstance. newInstance can
 * also be used directly when both dependencies are already at hand.
 */
package com.evsanor.dravino.android.oem.fragment.webVideo;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.reading.nativeflow.domain.RssUserAccessUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WebVideoViewModel_Factory implements Factory {
    private final Provider analyticsServiceProvider;
    private final Provider rssUserAccessUseCaseProvider;

    /**
     * Both parameters are raw Providers, so swapping them compiles. The mistake would only surface
     * as a ClassCastException in get().
     */
    public WebVideoViewModel_Factory(Provider rssUserAccessUseCaseProvider, Provider analyticsServiceProvider) {
        this.rssUserAccessUseCaseProvider = rssUserAccessUseCaseProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static WebVideoViewModel_Factory create(Provider rssUserAccessUseCaseProvider, Provider analyticsServiceProvider) {
        return new WebVideoViewModel_Factory(rssUserAccessUseCaseProvider, analyticsServiceProvider);
    }

    public static WebVideoViewModel newInstance(RssUserAccessUseCase rssUserAccessUseCase, AnalyticsService analyticsService) {
        return new WebVideoViewModel(rssUserAccessUseCase, analyticsService);
    }

    /**
     * Nothing is cached here, so each call builds a separate view model and asks both providers
     * again.
     */
    @Override
    public WebVideoViewModel get() {
        return newInstance((RssUserAccessUseCase) this.rssUserAccessUseCaseProvider.get(), (AnalyticsService) this.analyticsServiceProvider.get());
    }
}

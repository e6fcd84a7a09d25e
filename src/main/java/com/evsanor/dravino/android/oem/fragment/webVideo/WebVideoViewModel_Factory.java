package com.evsanor.dravino.android.oem.fragment.webVideo;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.reading.nativeflow.domain.RssUserAccessUseCase;

import cr.a_2;

import ln.d_2;

/**
 * Builds a new WebVideoViewModel on every get(); nothing is cached here.
 */
public final class WebVideoViewModel_Factory implements d_2 {
    private final a_2 analyticsServiceProvider;
    private final a_2 rssUserAccessUseCaseProvider;

    /**
     * The access use case comes before the analytics service in both the constructor and create().
     * Both have the same type, so swapped arguments only fail at the casts in get().
     */
    public WebVideoViewModel_Factory(a_2 rssUserAccessUseCaseProvider, a_2 analyticsServiceProvider) {
        this.rssUserAccessUseCaseProvider = rssUserAccessUseCaseProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static WebVideoViewModel_Factory create(a_2 rssUserAccessUseCaseProvider, a_2 analyticsServiceProvider) {
        return new WebVideoViewModel_Factory(rssUserAccessUseCaseProvider, analyticsServiceProvider);
    }

    public static WebVideoViewModel newInstance(RssUserAccessUseCase rssUserAccessUseCase, AnalyticsService analyticsService) {
        return new WebVideoViewModel(rssUserAccessUseCase, analyticsService);
    }

    @Override
    public WebVideoViewModel get() {
        return newInstance((RssUserAccessUseCase) this.rssUserAccessUseCaseProvider.get(), (AnalyticsService) this.analyticsServiceProvider.get());
    }
}

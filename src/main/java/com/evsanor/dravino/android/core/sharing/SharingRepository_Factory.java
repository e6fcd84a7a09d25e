/*
 * Dagger factory that builds SharingRepository instances from a sharing use case, a newspaper
 * database adapter and an analytics service. Dependency wiring calls the instance method get(),
 * while the static newInstance builds a repository from values the caller already holds.
 */
package com.evsanor.dravino.android.core.sharing;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;

public final class SharingRepository_Factory implements dagger.internal.Factory<SharingRepository> {
    private final javax.inject.Provider<AnalyticsService> analyticsTrackerProvider;
    private final javax.inject.Provider<NewspaperDbAdapter> newspaperProvider;
    private final javax.inject.Provider<SharingUseCase> sharingUseCaseProvider;

    /**
     * The argument order here (use case, newspaper adapter, analytics) differs from the field
     * order, and create and newInstance follow this argument order.
     */
    public SharingRepository_Factory(javax.inject.Provider<SharingUseCase> provider, javax.inject.Provider<NewspaperDbAdapter> provider2, javax.inject.Provider<AnalyticsService> provider3) {
        this.sharingUseCaseProvider = provider;
        this.newspaperProvider = provider2;
        this.analyticsTrackerProvider = provider3;
    }

    public static SharingRepository_Factory create(javax.inject.Provider<SharingUseCase> provider, javax.inject.Provider<NewspaperDbAdapter> provider2, javax.inject.Provider<AnalyticsService> provider3) {
        return new SharingRepository_Factory(provider, provider2, provider3);
    }

    public static SharingRepository newInstance(SharingUseCase sharingUseCase, NewspaperDbAdapter newspaperDbAdapter, AnalyticsService analyticsService) {
        return new SharingRepository(sharingUseCase, newspaperDbAdapter, analyticsService);
    }

    /**
     * Each call pulls one value from every provider and builds a new repository, so nothing is
     * cached in this factory.
     */
    @Override
    public SharingRepository get() {
        return newInstance(this.sharingUseCaseProvider.get(), this.newspaperProvider.get(), this.analyticsTrackerProvider.get());
    }
}

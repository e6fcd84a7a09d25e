/*
 * Dagger factory that assembles a PremiumLandingViewModel from nine collaborators: issue
 * repository, billing service, app configuration, in-app data source, resources, analytics,
 * service manager, newspaper database adapter and payment data delegate. Each is held as a
 * Provider and resolved only when get() is called, so building the factory does no work. get()
 * resolves all nine and hands them to newInstance, which calls the view model constructor in the
 * same order. newInstance can also be called directly with objects already in hand.
 */
package com.evsanor.dravino.android.paymentflow.ui;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.net.datasource.InAppDataSource;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.iap.BillingServiceFacade;
import com.evsanor.dravino.android.paymentflow.PaymentDataDelegate;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PremiumLandingViewModel_Factory implements Factory {
    /**
     * The fields are declared alphabetically, but the constructor assigns them by position. The
     * names show which provider slot feeds which view model dependency.
     */
    private final Provider analyticsTrackerProvider;
    private final Provider appConfigurationProvider;
    private final Provider billingServiceProvider;
    private final Provider inAppDataSourceProvider;
    private final Provider issueRepositoryProvider;
    private final Provider newspaperDbAdapterProvider;
    private final Provider paymentDataDelegateProvider;
    private final Provider resourcesManagerProvider;
    private final Provider serviceManagerProvider;

    /**
     * Provider order matters. Position 1 is the issue repository and position 9 is the payment
     * data delegate, matching newInstance's parameter order. Swapping two providers of different
     * types fails only at the cast in get().
     */
    public PremiumLandingViewModel_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        this.issueRepositoryProvider = provider;
        this.billingServiceProvider = provider2;
        this.appConfigurationProvider = provider3;
        this.inAppDataSourceProvider = provider4;
        this.resourcesManagerProvider = provider5;
        // The sixth provider is stored as analyticsTrackerProvider and must yield an
        // AnalyticsService.
        this.analyticsTrackerProvider = provider6;
        this.serviceManagerProvider = provider7;
        this.newspaperDbAdapterProvider = provider8;
        this.paymentDataDelegateProvider = provider9;
    }

    public static PremiumLandingViewModel_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        return new PremiumLandingViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static PremiumLandingViewModel newInstance(IssueRepository issueRepository, BillingServiceFacade billingServiceFacade, AppConfiguration appConfiguration, InAppDataSource inAppDataSource, ResourcesManager resourcesManager, AnalyticsService analyticsService, ServiceManager serviceManager, NewspaperDbAdapter newspaperDbAdapter, PaymentDataDelegate paymentDataDelegate) {
        return new PremiumLandingViewModel(issueRepository, billingServiceFacade, appConfiguration, inAppDataSource, resourcesManager, analyticsService, serviceManager, newspaperDbAdapter, paymentDataDelegate);
    }

    @Override
    public PremiumLandingViewModel get() {
        // Providers are resolved left to right in constructor order. A provider that yields the
        // wrong type throws ClassCastException here, before the view model is built.
        return newInstance((IssueRepository) this.issueRepositoryProvider.get(), (BillingServiceFacade) this.billingServiceProvider.get(), (AppConfiguration) this.appConfigurationProvider.get(), (InAppDataSource) this.inAppDataSourceProvider.get(), (ResourcesManager) this.resourcesManagerProvider.get(), (AnalyticsService) this.analyticsTrackerProvider.get(), (ServiceManager) this.serviceManagerProvider.get(), (NewspaperDbAdapter) this.newspaperDbAdapterProvider.get(), (PaymentDataDelegate) this.paymentDataDelegateProvider.get());
    }
}

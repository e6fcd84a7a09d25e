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

import cr.a_2;

import ln.d_2;

public final class PremiumLandingViewModel_Factory implements d_2 {
    private final a_2 analyticsTrackerProvider;
    private final a_2 appConfigurationProvider;
    private final a_2 billingServiceProvider;
    private final a_2 inAppDataSourceProvider;
    private final a_2 issueRepositoryProvider;
    private final a_2 newspaperDbAdapterProvider;
    private final a_2 paymentDataDelegateProvider;
    private final a_2 resourcesManagerProvider;
    private final a_2 serviceManagerProvider;

    /**
     * Providers are positional. The order must match newInstance's parameter order, not the field
     * declarations. A swapped pair still compiles and only shows up as a ClassCastException when
     * get() casts the values.
     */
    public PremiumLandingViewModel_Factory(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5, a_2 provider6, a_2 provider7, a_2 provider8, a_2 provider9) {
        this.issueRepositoryProvider = provider;
        this.billingServiceProvider = provider2;
        this.appConfigurationProvider = provider3;
        this.inAppDataSourceProvider = provider4;
        this.resourcesManagerProvider = provider5;
        this.analyticsTrackerProvider = provider6;
        this.serviceManagerProvider = provider7;
        this.newspaperDbAdapterProvider = provider8;
        this.paymentDataDelegateProvider = provider9;
    }

    /**
     * Takes the same positional order as the constructor.
     */
    public static PremiumLandingViewModel_Factory create(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5, a_2 provider6, a_2 provider7, a_2 provider8, a_2 provider9) {
        return new PremiumLandingViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * Builds the view model from already resolved dependencies, with no providers involved.
     */
    public static PremiumLandingViewModel newInstance(IssueRepository issueRepository, BillingServiceFacade billingServiceFacade, AppConfiguration appConfiguration, InAppDataSource inAppDataSource, ResourcesManager resourcesManager, AnalyticsService analyticsService, ServiceManager serviceManager, NewspaperDbAdapter newspaperDbAdapter, PaymentDataDelegate paymentDataDelegate) {
        return new PremiumLandingViewModel(issueRepository, billingServiceFacade, appConfiguration, inAppDataSource, resourcesManager, analyticsService, serviceManager, newspaperDbAdapter, paymentDataDelegate);
    }

    @Override
    public PremiumLandingViewModel get() {
        // Each call resolves all nine providers and constructs a new view model. The sixth value,
        // from analyticsTrackerProvider, must be an AnalyticsService.
        return newInstance((IssueRepository) this.issueRepositoryProvider.get(), (BillingServiceFacade) this.billingServiceProvider.get(), (AppConfiguration) this.appConfigurationProvider.get(), (InAppDataSource) this.inAppDataSourceProvider.get(), (ResourcesManager) this.resourcesManagerProvider.get(), (AnalyticsService) this.analyticsTrackerProvider.get(), (ServiceManager) this.serviceManagerProvider.get(), (NewspaperDbAdapter) this.newspaperDbAdapterProvider.get(), (PaymentDataDelegate) this.paymentDataDelegateProvider.get());
    }
}

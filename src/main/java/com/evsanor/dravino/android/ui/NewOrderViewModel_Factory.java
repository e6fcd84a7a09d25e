/*
 * Builds NewOrderViewModel instances for Dagger from eleven dependencies. At construction it
 * stores one Provider per dependency. On each get() it asks every provider for a value and hands
 * all eleven to newInstance, which calls the view model constructor. The factory caches nothing,
 * so each get() yields a new view model, while whether the dependencies themselves are shared
 * depends on how each provider is bound.
 */
package com.evsanor.dravino.android.ui;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository;
import com.evsanor.dravino.android.iap.BillingServiceFacade;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NewOrderViewModel_Factory implements Factory<NewOrderViewModel> {
  /**
   * All eleven provider fields are final and assigned only in the constructor, in the same order
   * as the NewOrderViewModel constructor parameters that get() fills positionally.
   */
  private final Provider<ServiceReachability> serviceReachabilityProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<BillingServiceFacade> billingServiceProvider;

  private final Provider<IssueRepository> issueRepositoryProvider;

  private final Provider<NewspaperDbAdapter> newspaperAdapterProvider;

  private final Provider<HotzoneController> hotzoneControllerProvider;

  private final Provider<AnalyticsService> analyticsTrackerProvider;

  private final Provider<AppConfiguration> applicationConfigurationProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<GetCoBrandingUseCases> getCoBrandingUseCasesProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until get()
   * runs, and building the factory cannot fail because of a dependency.
   */
  public NewOrderViewModel_Factory(
      Provider<ServiceReachability> serviceReachabilityProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<BillingServiceFacade> billingServiceProvider,
      Provider<IssueRepository> issueRepositoryProvider,
      Provider<NewspaperDbAdapter> newspaperAdapterProvider,
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<AnalyticsService> analyticsTrackerProvider,
      Provider<AppConfiguration> applicationConfigurationProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<GetCoBrandingUseCases> getCoBrandingUseCasesProvider) {
    this.serviceReachabilityProvider = serviceReachabilityProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.issueRepositoryProvider = issueRepositoryProvider;
    this.newspaperAdapterProvider = newspaperAdapterProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.getCoBrandingUseCasesProvider = getCoBrandingUseCasesProvider;
  }

  @Override
  public NewOrderViewModel get() {
    // Java evaluates these arguments left to right, so if, for example, the fourth provider
    // (billing) throws, the first three values have already been obtained and no view model is
    // built.
    return newInstance(serviceReachabilityProvider.get(), serviceManagerProvider.get(), subscriptionsRepositoryProvider.get(), billingServiceProvider.get(), issueRepositoryProvider.get(), newspaperAdapterProvider.get(), hotzoneControllerProvider.get(), analyticsTrackerProvider.get(), applicationConfigurationProvider.get(), userSettingsProvider.get(), getCoBrandingUseCasesProvider.get());
  }

  public static NewOrderViewModel_Factory create(
      Provider<ServiceReachability> serviceReachabilityProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<BillingServiceFacade> billingServiceProvider,
      Provider<IssueRepository> issueRepositoryProvider,
      Provider<NewspaperDbAdapter> newspaperAdapterProvider,
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<AnalyticsService> analyticsTrackerProvider,
      Provider<AppConfiguration> applicationConfigurationProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<GetCoBrandingUseCases> getCoBrandingUseCasesProvider) {
    // Returns a new factory on every call; two factories built from the same providers still share
    // whatever scoping those providers apply.
    return new NewOrderViewModel_Factory(serviceReachabilityProvider, serviceManagerProvider, subscriptionsRepositoryProvider, billingServiceProvider, issueRepositoryProvider, newspaperAdapterProvider, hotzoneControllerProvider, analyticsTrackerProvider, applicationConfigurationProvider, userSettingsProvider, getCoBrandingUseCasesProvider);
  }

  /**
   * Being static, this lets a view model be built from ready values with no providers involved at
   * all.
   */
  public static NewOrderViewModel newInstance(ServiceReachability serviceReachability,
      ServiceManager serviceManager, SubscriptionsRepository subscriptionsRepository,
      BillingServiceFacade billingService, IssueRepository issueRepository,
      NewspaperDbAdapter newspaperAdapter, HotzoneController hotzoneController,
      AnalyticsService analyticsTracker, AppConfiguration applicationConfiguration,
      UserSettings userSettings, GetCoBrandingUseCases getCoBrandingUseCases) {
    // Arguments go straight to the constructor with no checks here, so a null from any provider
    // reaches the view model unchanged.
    return new NewOrderViewModel(serviceReachability, serviceManager, subscriptionsRepository, billingService, issueRepository, newspaperAdapter, hotzoneController, analyticsTracker, applicationConfiguration, userSettings, getCoBrandingUseCases);
  }
}

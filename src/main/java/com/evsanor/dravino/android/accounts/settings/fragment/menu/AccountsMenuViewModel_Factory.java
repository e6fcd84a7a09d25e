/*
 * Supplies AccountsMenuViewModel instances for Dagger from six stored providers. Each get() asks
 * every provider for one value and passes the six values, in constructor order, to newInstance,
 * which calls the AccountsMenuViewModel constructor. create() and the constructor only store the
 * providers, so no dependency is touched until get() runs. Every get() asks the providers afresh,
 * and whether that yields new or shared objects is up to each provider.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu;

import com.evsanor.dravino.android.accounts.mapper.account.AccountPmMapper;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountsMenuViewModel_Factory implements Factory {
  private final Provider accountPmMapperProvider;

  private final Provider userSettingsProvider;

  private final Provider serviceManagerProvider;

  private final Provider subscriptionRepositoryProvider;

  private final Provider serviceReachabilityProvider;

  private final Provider analyticsTrackerProvider;

  /**
   * The six arguments are stored as given, with no null check, so a null provider fails only when
   * get() first calls it.
   */
  public AccountsMenuViewModel_Factory(Provider accountPmMapperProvider,
      Provider userSettingsProvider,
      Provider serviceManagerProvider,
      Provider subscriptionRepositoryProvider,
      Provider serviceReachabilityProvider,
      Provider analyticsTrackerProvider) {
    this.accountPmMapperProvider = accountPmMapperProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public AccountsMenuViewModel get() {
    // The casts follow the constructor's parameter order. Every field has the same type Provider, so
    // swapping two providers in the constructor or in create() still compiles, but it throws
    // ClassCastException here at runtime.
    return newInstance((AccountPmMapper) accountPmMapperProvider.get(), (UserSettings) userSettingsProvider.get(), (ServiceManager) serviceManagerProvider.get(), (SubscriptionRepository) subscriptionRepositoryProvider.get(), (ServiceReachability) serviceReachabilityProvider.get(), (AnalyticsService) analyticsTrackerProvider.get());
  }

  /**
   * Takes the same six providers in the same order as the constructor and forwards them unchanged.
   */
  public static AccountsMenuViewModel_Factory create(
      Provider accountPmMapperProvider,
      Provider userSettingsProvider,
      Provider serviceManagerProvider,
      Provider subscriptionRepositoryProvider,
      Provider serviceReachabilityProvider,
      Provider analyticsTrackerProvider) {
    return new AccountsMenuViewModel_Factory(accountPmMapperProvider, userSettingsProvider, serviceManagerProvider, subscriptionRepositoryProvider, serviceReachabilityProvider, analyticsTrackerProvider);
  }

  /**
   * Builds the view model straight from six values the caller already holds, without going through
   * any provider.
   */
  public static AccountsMenuViewModel newInstance(AccountPmMapper accountPmMapper,
      UserSettings userSettings, ServiceManager serviceManager,
      SubscriptionRepository subscriptionRepository, ServiceReachability serviceReachability,
      AnalyticsService analyticsTracker) {
    return new AccountsMenuViewModel(accountPmMapper, userSettings, serviceManager, subscriptionRepository, serviceReachability, analyticsTracker);
  }
}

package com.evsanor.dravino.android.accounts.settings.fragment.menu;

import com.evsanor.dravino.android.accounts.mapper.account.AccountPmMapper;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;

import cr.a_2;

import ln.d_2;

/**
 * Produces a fresh AccountsMenuViewModel on each get(), pulling all six dependencies every time.
 */
public final class AccountsMenuViewModel_Factory implements d_2 {
  private final a_2 accountPmMapperProvider;

  private final a_2 userSettingsProvider;

  private final a_2 serviceManagerProvider;

  private final a_2 subscriptionRepositoryProvider;

  private final a_2 serviceReachabilityProvider;

  private final a_2 analyticsTrackerProvider;

  public AccountsMenuViewModel_Factory(a_2 accountPmMapperProvider,
      a_2 userSettingsProvider,
      a_2 serviceManagerProvider,
      a_2 subscriptionRepositoryProvider,
      a_2 serviceReachabilityProvider,
      a_2 analyticsTrackerProvider) {
    this.accountPmMapperProvider = accountPmMapperProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public AccountsMenuViewModel get() {
    // The casts follow the constructor's parameter order. Every field has the same type a_2, so
    // swapping two providers in the constructor or in create() still compiles, but it throws
    // ClassCastException here at runtime.
    return newInstance((AccountPmMapper) accountPmMapperProvider.get(), (UserSettings) userSettingsProvider.get(), (ServiceManager) serviceManagerProvider.get(), (SubscriptionRepository) subscriptionRepositoryProvider.get(), (ServiceReachability) serviceReachabilityProvider.get(), (AnalyticsService) analyticsTrackerProvider.get());
  }

  public static AccountsMenuViewModel_Factory create(
      a_2 accountPmMapperProvider,
      a_2 userSettingsProvider,
      a_2 serviceManagerProvider,
      a_2 subscriptionRepositoryProvider,
      a_2 serviceReachabilityProvider,
      a_2 analyticsTrackerProvider) {
    return new AccountsMenuViewModel_Factory(accountPmMapperProvider, userSettingsProvider, serviceManagerProvider, subscriptionRepositoryProvider, serviceReachabilityProvider, analyticsTrackerProvider);
  }

  /**
   * Lets callers that already hold the six dependencies build the view model directly. Its
   * parameter order must stay identical to AccountsMenuViewModel's constructor.
   */
  public static AccountsMenuViewModel newInstance(AccountPmMapper accountPmMapper,
      UserSettings userSettings, ServiceManager serviceManager,
      SubscriptionRepository subscriptionRepository, ServiceReachability serviceReachability,
      AnalyticsService analyticsTracker) {
    return new AccountsMenuViewModel(accountPmMapper, userSettings, serviceManager, subscriptionRepository, serviceReachability, analyticsTracker);
  }
}

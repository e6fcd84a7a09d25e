package com.evsanor.dravino.android.accounts.settings.fragment.list;

import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;

import cr.a_2;

import ln.d_2;

/**
 * A new AccountsViewModel is created on every get(); nothing is cached here.
 */
public final class AccountsViewModel_Factory implements d_2 {
  private final a_2 serviceReachabilityProvider;

  private final a_2 trialEligibilityServiceProvider;

  private final a_2 analyticsTrackerProvider;

  private final a_2 deviceAuthorizationManagerProvider;

  private final a_2 socialSignInManagerProvider;

  public AccountsViewModel_Factory(a_2 serviceReachabilityProvider,
      a_2 trialEligibilityServiceProvider,
      a_2 analyticsTrackerProvider,
      a_2 deviceAuthorizationManagerProvider,
      a_2 socialSignInManagerProvider) {
    this.serviceReachabilityProvider = serviceReachabilityProvider;
    this.trialEligibilityServiceProvider = trialEligibilityServiceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.deviceAuthorizationManagerProvider = deviceAuthorizationManagerProvider;
    this.socialSignInManagerProvider = socialSignInManagerProvider;
  }

  @Override
  public AccountsViewModel get() {
    // Each provider value is cast to the constructor's parameter type in order. The fifth,
    // socialSignInManagerProvider, must yield a ClientConfigRepository, or this cast throws
    // ClassCastException.
    return newInstance((ServiceReachability) serviceReachabilityProvider.get(), (TrialEligibilityService) trialEligibilityServiceProvider.get(), (AnalyticsService) analyticsTrackerProvider.get(), (DeviceAuthorizationManager) deviceAuthorizationManagerProvider.get(), (ClientConfigRepository) socialSignInManagerProvider.get());
  }

  public static AccountsViewModel_Factory create(
      a_2 serviceReachabilityProvider,
      a_2 trialEligibilityServiceProvider,
      a_2 analyticsTrackerProvider,
      a_2 deviceAuthorizationManagerProvider,
      a_2 socialSignInManagerProvider) {
    return new AccountsViewModel_Factory(serviceReachabilityProvider, trialEligibilityServiceProvider, analyticsTrackerProvider, deviceAuthorizationManagerProvider, socialSignInManagerProvider);
  }

  /**
   * Argument order must match AccountsViewModel's constructor. The parameter named
   * socialSignInManager is a ClientConfigRepository, so match arguments by type, not by name.
   */
  public static AccountsViewModel newInstance(ServiceReachability serviceReachability,
      TrialEligibilityService trialEligibilityService, AnalyticsService analyticsTracker,
      DeviceAuthorizationManager deviceAuthorizationManager,
      ClientConfigRepository socialSignInManager) {
    return new AccountsViewModel(serviceReachability, trialEligibilityService, analyticsTracker, deviceAuthorizationManager, socialSignInManager);
  }
}

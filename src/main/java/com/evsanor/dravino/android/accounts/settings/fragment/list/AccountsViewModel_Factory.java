/*
 * Supplies AccountsViewModel instances for Dagger. It keeps five providers, and each get() call
 * asks every one of them for a value, casts each value to the constructor's parameter type and
 * hands them to newInstance, which calls the constructor. create() only wraps the providers in a
 * new factory. Nothing is fetched until get() runs, so a failing provider surfaces only then.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.list;

import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountsViewModel_Factory implements Factory {
  private final Provider serviceReachabilityProvider;

  private final Provider trialEligibilityServiceProvider;

  private final Provider analyticsTrackerProvider;

  private final Provider deviceAuthorizationManagerProvider;

  /**
   * get() casts this provider's value to ClientConfigRepository and passes it as the constructor's
   * fifth argument, so the provider must supply that type.
   */
  private final Provider socialSignInManagerProvider;

  public AccountsViewModel_Factory(Provider serviceReachabilityProvider,
      Provider trialEligibilityServiceProvider,
      Provider analyticsTrackerProvider,
      Provider deviceAuthorizationManagerProvider,
      Provider socialSignInManagerProvider) {
    this.serviceReachabilityProvider = serviceReachabilityProvider;
    this.trialEligibilityServiceProvider = trialEligibilityServiceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.deviceAuthorizationManagerProvider = deviceAuthorizationManagerProvider;
    this.socialSignInManagerProvider = socialSignInManagerProvider;
  }

  @Override
  public AccountsViewModel get() {
    // The providers are read in constructor order, one after another. A value of the wrong type
    // throws ClassCastException at its cast, and the providers after it are not asked.
    return newInstance((ServiceReachability) serviceReachabilityProvider.get(), (TrialEligibilityService) trialEligibilityServiceProvider.get(), (AnalyticsService) analyticsTrackerProvider.get(), (DeviceAuthorizationManager) deviceAuthorizationManagerProvider.get(), (ClientConfigRepository) socialSignInManagerProvider.get());
  }

  public static AccountsViewModel_Factory create(
      Provider serviceReachabilityProvider,
      Provider trialEligibilityServiceProvider,
      Provider analyticsTrackerProvider,
      Provider deviceAuthorizationManagerProvider,
      Provider socialSignInManagerProvider) {
    return new AccountsViewModel_Factory(serviceReachabilityProvider, trialEligibilityServiceProvider, analyticsTrackerProvider, deviceAuthorizationManagerProvider, socialSignInManagerProvider);
  }

  public static AccountsViewModel newInstance(ServiceReachability serviceReachability,
      TrialEligibilityService trialEligibilityService, AnalyticsService analyticsTracker,
      DeviceAuthorizationManager deviceAuthorizationManager,
      ClientConfigRepository socialSignInManager) {
    return new AccountsViewModel(serviceReachability, trialEligibilityService, analyticsTracker, deviceAuthorizationManager, socialSignInManager);
  }
}

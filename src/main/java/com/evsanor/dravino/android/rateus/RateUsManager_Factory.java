/*
 * Dagger factory for RateUsManager. It keeps providers for the context, user settings, service
 * reachability and app configuration. get resolves each one and hands them to newInstance, which
 * calls the RateUsManager constructor. The static create only wraps the providers without
 * resolving them.
 */
package com.evsanor.dravino.android.rateus;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateUsManager_Factory implements Factory<RateUsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserSettings> settingsProvider;

  private final Provider<ServiceReachability> serviceReachabilityProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public RateUsManager_Factory(Provider<Context> contextProvider,
      Provider<UserSettings> settingsProvider,
      Provider<ServiceReachability> serviceReachabilityProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  /**
   * Resolves all four providers on every call and builds a fresh RateUsManager; any sharing of
   * instances comes from the providers, not from this class.
   */
  @Override
  public RateUsManager get() {
    return newInstance(contextProvider.get(), settingsProvider.get(), serviceReachabilityProvider.get(), appConfigurationProvider.get());
  }

  public static RateUsManager_Factory create(Provider<Context> contextProvider,
      Provider<UserSettings> settingsProvider,
      Provider<ServiceReachability> serviceReachabilityProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new RateUsManager_Factory(contextProvider, settingsProvider, serviceReachabilityProvider, appConfigurationProvider);
  }

  /**
   * Direct construction path that takes already resolved values in the order the constructor
   * expects.
   */
  public static RateUsManager newInstance(Context context, UserSettings settings,
      ServiceReachability serviceReachability, AppConfiguration appConfiguration) {
    return new RateUsManager(context, settings, serviceReachability, appConfiguration);
  }
}

/*
 * A Dagger factory for PageViewAnalyticsRepositoryImpl, which needs four collaborators: the device
 * configuration JSON, the page-view analytics service, the ServiceManager and the
 * ServiceReachability. get() pulls one value from each provider, in that order, on every call and
 * passes them to newInstance, so each call builds a new repository. create only stores the
 * providers.
 */
package com.evsanor.dravino.android.core.repository;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppDeviceConfigurationJson;
import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PageViewAnalyticsRepositoryImpl_Factory implements Factory {
  private final Provider configProvider;

  private final Provider apiProvider;

  private final Provider serviceManagerProvider;

  private final Provider serviceReachabilityProvider;

  /**
   * Providers must be given in the order configuration, api, service manager, reachability. They
   * are raw types, so swapping two still compiles but fails with ClassCastException at get().
   */
  public PageViewAnalyticsRepositoryImpl_Factory(
      Provider configProvider,
      Provider apiProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider) {
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
  }

  @Override
  public PageViewAnalyticsRepositoryImpl get() {
    return newInstance((AppDeviceConfigurationJson) configProvider.get(),
        (PageViewAnalyticsService) apiProvider.get(), (ServiceManager) serviceManagerProvider.get(),
        (ServiceReachability) serviceReachabilityProvider.get());
  }

  public static PageViewAnalyticsRepositoryImpl_Factory create(
      Provider configProvider,
      Provider apiProvider,
      Provider serviceManagerProvider,
      Provider serviceReachabilityProvider) {
    return new PageViewAnalyticsRepositoryImpl_Factory(configProvider, apiProvider, serviceManagerProvider, serviceReachabilityProvider);
  }

  public static PageViewAnalyticsRepositoryImpl newInstance(AppDeviceConfigurationJson config,
      PageViewAnalyticsService api, ServiceManager serviceManager,
      ServiceReachability serviceReachability) {
    // The direct entry point for callers that already hold all four dependencies, without going
    // through providers.
    return new PageViewAnalyticsRepositoryImpl(config, api, serviceManager, serviceReachability);
  }
}

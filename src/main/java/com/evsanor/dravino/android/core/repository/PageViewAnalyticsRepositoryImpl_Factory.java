package com.evsanor.dravino.android.core.repository;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppDeviceConfigurationJson;
import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService;

import cr.a_2;

import ln.d_2;

/**
 * Supplies PageViewAnalyticsRepositoryImpl. All four providers are resolved again on each get(),
 * so every caller receives a fresh repository.
 */
public final class PageViewAnalyticsRepositoryImpl_Factory implements d_2 {
  private final a_2 configProvider;

  private final a_2 apiProvider;

  private final a_2 serviceManagerProvider;

  private final a_2 serviceReachabilityProvider;

  public PageViewAnalyticsRepositoryImpl_Factory(
      a_2 configProvider,
      a_2 apiProvider,
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider) {
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.serviceReachabilityProvider = serviceReachabilityProvider;
  }

  @Override
  public PageViewAnalyticsRepositoryImpl get() {
    // The casts follow the constructor order: config, API service, service manager, reachability.
    // Swapping two providers still compiles, because all share one type, but fails at run time
    // with ClassCastException.
    return newInstance((AppDeviceConfigurationJson) configProvider.get(),
        (PageViewAnalyticsService) apiProvider.get(), (ServiceManager) serviceManagerProvider.get(),
        (ServiceReachability) serviceReachabilityProvider.get());
  }

  public static PageViewAnalyticsRepositoryImpl_Factory create(
      a_2 configProvider,
      a_2 apiProvider,
      a_2 serviceManagerProvider,
      a_2 serviceReachabilityProvider) {
    return new PageViewAnalyticsRepositoryImpl_Factory(configProvider, apiProvider, serviceManagerProvider, serviceReachabilityProvider);
  }

  public static PageViewAnalyticsRepositoryImpl newInstance(AppDeviceConfigurationJson config,
      PageViewAnalyticsService api, ServiceManager serviceManager,
      ServiceReachability serviceReachability) {
    return new PageViewAnalyticsRepositoryImpl(config, api, serviceManager, serviceReachability);
  }
}
